/*
 * Abstract binding for the activity_hi_hzsetting layout. It exposes twenty-two views as final
 * fields set once by the constructor: a nested scroll view, a toolbar, two SlideSwitch controls,
 * two image views and sixteen text views. Its inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.activity_hi_hzsetting. They default to a null
 * root, attachToRoot false and the default binding component. bind attaches to an already inflated
 * view, and ActivityHiHzsettingBindingImpl supplies the views.
 */
package com.jalsavel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsavel.me.R;
import com.milato.hihz.view.SlideSwitch;
import com.lorsalin.widget.toolbar.CustomToolBar;

public abstract class ActivityHiHzsettingBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CustomToolBar toolBar;

  /**
   * Holds an ImageView, as does tvReset, while tvPark and tvRecord hold SlideSwitch controls;
   * every other tv field is a TextView.
   */
  @NonNull
  public final ImageView tvFormat;

  @NonNull
  public final TextView tvFormatTv;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLineOne;

  @NonNull
  public final TextView tvLineThree;

  @NonNull
  public final TextView tvLineTwo;

  @NonNull
  public final SlideSwitch tvPark;

  @NonNull
  public final TextView tvParkTv;

  @NonNull
  public final SlideSwitch tvRecord;

  @NonNull
  public final ImageView tvReset;

  @NonNull
  public final TextView tvResetInfo;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvSdInfo;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionInfo;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoDurationTv;

  @NonNull
  public final TextView tvVideoRecordTv;

  /**
   * Parameters run in alphabetical order of field name, not layout order.
   * ActivityHiHzsettingBindingImpl passes each one from its own slot in the bindings array, e.g.
   * nestedScrollView from slot 2, so adding or reordering a parameter needs the matching change
   * there.
   */
  public ActivityHiHzsettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nestedScrollView, CustomToolBar toolBar, ImageView tvFormat, TextView tvFormatTv,
      TextView tvLine, TextView tvLine1, TextView tvLineOne, TextView tvLineThree, TextView tvLineTwo,
      SlideSwitch tvPark, TextView tvParkTv, SlideSwitch tvRecord, ImageView tvReset,
      TextView tvResetInfo, TextView tvSd, TextView tvSdInfo, TextView tvSpace, TextView tvVersion,
      TextView tvVersionInfo, TextView tvVideoDuration, TextView tvVideoDurationTv,
      TextView tvVideoRecordTv) {
    // _localFieldCount counts the observable fields the binding watches; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.toolBar = toolBar;
    this.tvFormat = tvFormat;
    this.tvFormatTv = tvFormatTv;
    this.tvLine = tvLine;
    this.tvLine1 = tvLine1;
    this.tvLineOne = tvLineOne;
    this.tvLineThree = tvLineThree;
    this.tvLineTwo = tvLineTwo;
    this.tvPark = tvPark;
    this.tvParkTv = tvParkTv;
    this.tvRecord = tvRecord;
    this.tvReset = tvReset;
    this.tvResetInfo = tvResetInfo;
    this.tvSd = tvSd;
    this.tvSdInfo = tvSdInfo;
    this.tvSpace = tvSpace;
    this.tvVersion = tvVersion;
    this.tvVersionInfo = tvVersionInfo;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoDurationTv = tvVideoDurationTv;
    this.tvVideoRecordTv = tvVideoRecordTv;
  }

  @NonNull
  public static ActivityHiHzsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHiHzsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHiHzsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityHiHzsettingBinding>inflateInternal(inflater, R.layout.activity_hi_hzsetting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHiHzsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHiHzsettingBinding>inflateInternal(inflater, R.layout.activity_hi_hzsetting, root, attachToRoot, component);
  }

  public static ActivityHiHzsettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHiHzsettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper builds ActivityHiHzsettingBindingImpl for this layout and throws if the view's
    // tag is not layout/activity_hi_hzsetting_0, which is what lets this cast succeed.
    return (ActivityHiHzsettingBinding)bind(component, view, R.layout.activity_hi_hzsetting);
  }
}
