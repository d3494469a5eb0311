/*
 * Lets the data-binding runtime turn an inflated layout into its generated binding class.
 * getDataBinder maps an R.layout id to a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag string and constructs the matching BindingImpl, returning null for
 * layouts it does not know. getLayoutId maps a tag string back to its R.layout id and
 * convertBrIdToString maps a BR id to its name. collectDependencies adds the base-adapters mapper
 * so its bindings are looked up as well.
 */
package com.jalsavel.me;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsavel.me.databinding.ActivityFileBrowserBindingImpl;
import com.jalsavel.me.databinding.ActivityHiHzsettingBindingImpl;
import com.jalsavel.me.databinding.ActivityLocalFilesBindingImpl;
import com.jalsavel.me.databinding.ActivityPreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFILEBROWSER = 1;

  private static final int LAYOUT_ACTIVITYHIHZSETTING = 2;

  private static final int LAYOUT_ACTIVITYLOCALFILES = 3;

  private static final int LAYOUT_ACTIVITYPREVIEW = 4;

  /**
   * Local indices start at 1, so the 0 that SparseIntArray.get returns for a missing key means the
   * layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_browser, LAYOUT_ACTIVITYFILEBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hi_hzsetting, LAYOUT_ACTIVITYHIHZSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_files, LAYOUT_ACTIVITYLOCALFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. R.layout.activity_preview yields 4 and reaches the preview case; any other layout id
    // yields 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILEBROWSER: {
          // Only the _0 variant's tag is accepted; any other tag on a known layout throws
          // IllegalArgumentException naming the tag received.
          if ("layout/activity_file_browser_0".equals(tag)) {
            return new ActivityFileBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHIHZSETTING: {
          if ("layout/activity_hi_hzsetting_0".equals(tag)) {
            return new ActivityHiHzsettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hi_hzsetting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALFILES: {
          if ("layout/activity_local_files_0".equals(tag)) {
            return new ActivityLocalFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if ("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags not in the table return 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this form only checks that the first view has a tag, then falls through
    // to null like an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Keys are the same tag strings getDataBinder compares against, so both tables need an entry
      // whenever a layout is added.
      sKeys.put("layout/activity_file_browser_0", R.layout.activity_file_browser);
      sKeys.put("layout/activity_hi_hzsetting_0", R.layout.activity_hi_hzsetting);
      sKeys.put("layout/activity_local_files_0", R.layout.activity_local_files);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
