/*
 * Groups integer attribute-ID arrays for custom widgets: fixed literal arrays first, then
 * references to generated styleable arrays. Each literal array is in ascending order. Readers take
 * values by position, so adding, removing or reordering an entry shifts every later index.
 */
package app.ui.widget;

import com.quasavex.assistantphone.global.R;

public final class WidgetAttrIds {
    /**
     * These literal numbers do not follow resource regeneration, while the R.styleable fields
     * below do.
     */
    public static final int[] commonAttrs = new int[]{
            2130968640,
            2130969350,
            2130969351,
            2130969352,
            2130969641,
            2130969642,
            2130969643,
            2130969959,
            2130969963,
    };
    /**
     * Several arrays share values, e.g. 2130969959 appears here, in commonAttrs and in
     * ringSubAttrs; ringSubAttrs is a subset of this array.
     */
    public static final int[] ringAttrs = new int[]{
            2130968780,
            2130969557,
            2130969822,
            2130969823,
            2130969838,
            2130969959,
    };
    public static final int[] ringSubAttrs = new int[]{
            2130969557,
            2130969823,
            2130969959,
    };
    public static final int[] arcAttrs = new int[]{
            2130969433,
    };
    public static final int[] arcSubAttrs = new int[]{
            2130969436,
    };
    /**
     * barAttrs is a subset of barFullAttrs, which adds three more entries.
     */
    public static final int[] barAttrs = new int[]{
            2130969350,
            2130969351,
            2130969352,
            2130969642,
            2130969715,
    };
    public static final int[] barFullAttrs = new int[]{
            2130969350,
            2130969351,
            2130969352,
            2130969641,
            2130969642,
            2130969711,
            2130969712,
            2130969715,
    };

    /**
     * Ten entries in ascending order; each entry's position is its index.
     */
    public static final int[] sliderAttrs = new int[]{
            2130969685,
            2130969686,
            2130969687,
            2130969688,
            2130969689,
            2130969690,
            2130969691,
            2130969692,
            2130969693,
            2130969694,
    };

    public static final int[] pickerAttrs = new int[]{
            2130969264,
            2130969265,
    };

    public static final int[] tagAttrs = new int[]{
            2130969192
    };

    /** SettingItemText's attributes, read by index: 0 arrow icon ... 9 title style. */
    public static final int[] SettingItemText2 = R.styleable.SettingItemText2;
    /** SwitchSettingItem's attributes: 0 icon, 1 title. */
    public static final int[] SwitchSettingItemAttrs = R.styleable.SwitchSettingItem;
    /** TipsListView's attributes: 0 hint text. */
    public static final int[] TipsListView = R.styleable.TipsListView;
    /**
     * The attributes commonAttrs, barAttrs and barFullAttrs name, in the same order, as this build's aapt numbers
     * them: it puts attributes in the first resource type, so the 0x7f04 numbers above name none.
     */
    public static final int[] CommonActionbar = R.styleable.CommonActionbar;
    /**
     * Taken from the generated R class, like the fields above, so these two track the build's
     * resource numbering.
     */
    public static final int[] MenuItemContainer = R.styleable.MenuItemContainer;
    public static final int[] MenuItemContainer2 = R.styleable.MenuItemContainer2;
}
