/*
 * Holds nine fixed integer attribute IDs in ascending order; changing an entry's position or the
 * count shifts what each index refers to.
 */
package app.sport.util;

public final class SportAttrIds {
    public static final int[] ATTRS = new int[]{
            2130968657,
            2130968665,
            2130968838,
            2130969227,
            2130969228,
            2130969229,
            2130969512,
            2130969513,
            2130969514,
    };
}
