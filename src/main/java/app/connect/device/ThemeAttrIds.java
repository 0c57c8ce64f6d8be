/*
 * Three fixed int arrays of ids grouped by name, each read by index; the code attaches no other
 * meaning to them.
 */
package app.connect.device;

public final class ThemeAttrIds {

    public static final int[] statusColorIds = new int[]{2130969574, 2130969575, 2130969576};

    public static final int[] iconSizeIds = new int[]{2130969097, 2130969098, 2130969099, 2130969100,
      2130969101, 2130969102};

    public static final int[] dimenIds = new int[]{2130969043, 2130969204, 2130969959};
}
