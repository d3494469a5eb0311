/*
 * Abstract binding for the activity_file_browser layout that exposes its frame layout, line image,
 * toolbar and tab layout as final fields filled by the constructor. The inflate overloads all end
 * in ViewDataBinding.inflateInternal with R.layout.activity_file_browser. They use a null root and
 * attachToRoot false when none is given, and the default binding component when none is passed.
 * bind works on an already inflated view instead, and ActivityFileBrowserBindingImpl is the
 * subclass that supplies the views.
 */
package com.jalsavel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsavel.me.R;
import com.lorsalin.widget.toolbar.CustomToolBar;

public abstract class ActivityFileBrowserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final XTabLayout xTabLayout;

  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * ActivityFileBrowserBindingImpl passes 0.
   */
  public ActivityFileBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imgLine, CustomToolBar toolBar, XTabLayout xTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imgLine = imgLine;
    this.toolBar = toolBar;
    this.xTabLayout = xTabLayout;
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFileBrowserBinding>inflateInternal(inflater, R.layout.activity_file_browser, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFileBrowserBinding>inflateInternal(inflater, R.layout.activity_file_browser, root, attachToRoot, component);
  }

  public static ActivityFileBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper builds ActivityFileBrowserBindingImpl for this layout and throws if the view's
    // tag is not layout/activity_file_browser_0, which is what lets this cast succeed.
    return (ActivityFileBrowserBinding)bind(component, view, R.layout.activity_file_browser);
  }
}
