/*
 * Maps this module's eleven layout resources to their data-binding classes for the AndroidX
 * data-binding runtime. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding is built. getLayoutId goes the other way,
 * from tag to resource id, convertBrIdToString names binding variable ids, and collectDependencies
 * adds the base-adapters mapper. The lookup table, the switch and InnerLayoutIdLookup must all
 * change together when a layout is added or removed.
 */
package com.quasavex.mrc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.databinding.ActivityMrcMainBindingImpl;
import com.quasavex.mrc.databinding.ActivityMrcPreviewBindingImpl;
import com.quasavex.mrc.databinding.ActivityMrcSplashBindingImpl;
import com.quasavex.mrc.databinding.ActivityTeachingBindingImpl;
import com.quasavex.mrc.databinding.AdapterCautionBindingImpl;
import com.quasavex.mrc.databinding.DialogConfirmBindingImpl;
import com.quasavex.mrc.databinding.DialogTipConfirmBindingImpl;
import com.quasavex.mrc.databinding.FragmentCautionBindingImpl;
import com.quasavex.mrc.databinding.FragmentCautionListBindingImpl;
import com.quasavex.mrc.databinding.FragmentFaqBindingImpl;
import com.quasavex.mrc.databinding.FragmentSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and callers treat
   * 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYMRCMAIN = 1;

  private static final int LAYOUT_ACTIVITYMRCPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYMRCSPLASH = 3;

  private static final int LAYOUT_ACTIVITYTEACHING = 4;

  private static final int LAYOUT_ADAPTERCAUTION = 5;

  private static final int LAYOUT_DIALOGCONFIRM = 6;

  private static final int LAYOUT_DIALOGTIPCONFIRM = 7;

  private static final int LAYOUT_FRAGMENTCAUTION = 8;

  private static final int LAYOUT_FRAGMENTCAUTIONLIST = 9;

  private static final int LAYOUT_FRAGMENTFAQ = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  /**
   * Sized for the eleven layouts put in below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_main, LAYOUT_ACTIVITYMRCMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_preview, LAYOUT_ACTIVITYMRCPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_splash, LAYOUT_ACTIVITYMRCSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teaching, LAYOUT_ACTIVITYTEACHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_caution, LAYOUT_ADAPTERCAUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_confirm, LAYOUT_DIALOGTIPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caution, LAYOUT_FRAGMENTCAUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caution_list, LAYOUT_FRAGMENTCAUTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, skips the switch and ends in a null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag is an error, not a miss, so it throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMRCMAIN: {
          // The constant's equals is called on the tag, which works for any tag object. A tag of
          // the right layout but any other text throws IllegalArgumentException rather than
          // falling through.
          if ("layout/activity_mrc_main_0".equals(tag)) {
            return new ActivityMrcMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrc_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMRCPREVIEW: {
          if ("layout/activity_mrc_preview_0".equals(tag)) {
            return new ActivityMrcPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrc_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMRCSPLASH: {
          if ("layout/activity_mrc_splash_0".equals(tag)) {
            return new ActivityMrcSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrc_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHING: {
          if ("layout/activity_teaching_0".equals(tag)) {
            return new ActivityTeachingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teaching is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCAUTION: {
          if ("layout/adapter_caution_0".equals(tag)) {
            return new AdapterCautionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_caution is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPCONFIRM: {
          if ("layout/dialog_tip_confirm_0".equals(tag)) {
            return new DialogTipConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAUTION: {
          if ("layout/fragment_caution_0".equals(tag)) {
            return new FragmentCautionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_caution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAUTIONLIST: {
          if ("layout/fragment_caution_list_0".equals(tag)) {
            return new FragmentCautionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_caution_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            return new FragmentFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not handle.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout here has a multi-root case, so the method
      // returns null after the check and throws only when that view lacks a tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_faq_0" gives R.layout.fragment_faq, and a tag not in the map
    // gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id. For example, 3 gives "vm" and 0 gives
    // "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps each binding variable id to its name, with 0 reserved for "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "page_data");
      sKeys.put(2, "tc");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Keys must be exactly the tag strings compared in getDataBinder, or getLayoutId and binding
   * would disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_mrc_main_0", R.layout.activity_mrc_main);
      sKeys.put("layout/activity_mrc_preview_0", R.layout.activity_mrc_preview);
      sKeys.put("layout/activity_mrc_splash_0", R.layout.activity_mrc_splash);
      sKeys.put("layout/activity_teaching_0", R.layout.activity_teaching);
      sKeys.put("layout/adapter_caution_0", R.layout.adapter_caution);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_tip_confirm_0", R.layout.dialog_tip_confirm);
      sKeys.put("layout/fragment_caution_0", R.layout.fragment_caution);
      sKeys.put("layout/fragment_caution_list_0", R.layout.fragment_caution_list);
      sKeys.put("layout/fragment_faq_0", R.layout.fragment_faq);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
    }
  }
}
