package com.jalsavel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.lorsalin.widget.toolbar.CustomToolBar;
import com.jalsavel.me.R;

/**
 * The fields are the views with ids in activity_local_files. ActivityLocalFilesBindingImpl fills them from its mapBindings slots.
 */
public abstract class ActivityLocalFilesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final XTabLayout xTabLayout;

  public ActivityLocalFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, CustomToolBar toolBar, XTabLayout xTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolBar = toolBar;
    this.xTabLayout = xTabLayout;
  }

  @NonNull
  public static ActivityLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalFilesBinding>inflateInternal(inflater, R.layout.activity_local_files, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalFilesBinding>inflateInternal(inflater, R.layout.activity_local_files, root, attachToRoot, component);
  }

  public static ActivityLocalFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocalFilesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLocalFilesBinding)bind(component, view, R.layout.activity_local_files);
  }
}
