/*
 * Concrete binding for activity_hi_hzsetting with no bound variables or expressions, so its work
 * is finding views. mapBindings fills a 23-slot array: slot 0 holds the root LinearLayout and
 * slots 1–22 the views whose ids sViewsWithIds lists. The private constructor casts each slot into
 * the parent's field. mDirtyFlags, guarded by the object's monitor, marks pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package com.jalsavel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsavel.me.R;

public class ActivityHiHzsettingBindingImpl extends ActivityHiHzsettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is a slot in the bindings array, e.g. R.id.tv_format maps to 13, and
        // bindings[13] is cast to ImageView and becomes tvFormat.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.tv_video_duration_tv, 3);
        sViewsWithIds.put(R.id.tv_video_duration, 4);
        sViewsWithIds.put(R.id.tv_line_one, 5);
        sViewsWithIds.put(R.id.tv_video_record_tv, 6);
        sViewsWithIds.put(R.id.tv_record, 7);
        sViewsWithIds.put(R.id.tv_line, 8);
        sViewsWithIds.put(R.id.tv_park_tv, 9);
        sViewsWithIds.put(R.id.tv_park, 10);
        sViewsWithIds.put(R.id.tv_line1, 11);
        sViewsWithIds.put(R.id.tv_format_tv, 12);
        sViewsWithIds.put(R.id.tv_format, 13);
        sViewsWithIds.put(R.id.tv_line_two, 14);
        sViewsWithIds.put(R.id.tv_sd_info, 15);
        sViewsWithIds.put(R.id.tv_sd, 16);
        sViewsWithIds.put(R.id.tv_line_three, 17);
        sViewsWithIds.put(R.id.tv_reset_info, 18);
        sViewsWithIds.put(R.id.tv_reset, 19);
        sViewsWithIds.put(R.id.tv_space, 20);
        sViewsWithIds.put(R.id.tv_version_info, 21);
        sViewsWithIds.put(R.id.tv_version, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public ActivityHiHzsettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root plus the 22 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityHiHzsettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, e.g. nestedScrollView
        // takes bindings[2] although the toolbar is slot 1. Swapping two TextView indices still
        // compiles and runs but binds the wrong view.
        super(bindingComponent, root, 0
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (com.lorsalin.widget.toolbar.CustomToolBar) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (com.milato.hihz.view.SlideSwitch) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (com.milato.hihz.view.SlideSwitch) bindings[7]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping has used it, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields there is nothing to refresh.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since no expressions are bound and nothing is written to the
            // views.
            mDirtyFlags = 0;
        }
    }
}
