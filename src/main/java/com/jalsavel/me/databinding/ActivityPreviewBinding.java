package com.jalsavel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorsalin.widget.toolbar.CustomToolBar;
import com.jalsavel.me.R;

/**
 * The fields are the views with ids in activity_preview. ActivityPreviewBindingImpl fills them from its mapBindings slots.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutConnect;

  @NonNull
  public final RelativeLayout relativeLayoutDrl;

  @NonNull
  public final RelativeLayout relativeLayoutDrr;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final ImageView tvDrivingRecorderWifiConnection;

  @NonNull
  public final TextView tvGrey;

  @NonNull
  public final TextView tvWifi;

  public ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutConnect, RelativeLayout relativeLayoutDrl, RelativeLayout relativeLayoutDrr, SurfaceView surfaceView, CustomToolBar toolBar, ImageView tvDrivingRecorderWifiConnection, TextView tvGrey, TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConnect = layoutConnect;
    this.relativeLayoutDrl = relativeLayoutDrl;
    this.relativeLayoutDrr = relativeLayoutDrr;
    this.surfaceView = surfaceView;
    this.toolBar = toolBar;
    this.tvDrivingRecorderWifiConnection = tvDrivingRecorderWifiConnection;
    this.tvGrey = tvGrey;
    this.tvWifi = tvWifi;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewBinding>inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, component);
  }

  public static ActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPreviewBinding)bind(component, view, R.layout.activity_preview);
  }
}
