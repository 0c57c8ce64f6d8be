/*
 * Holds a single constant array of attribute resource ids, for use where a styleable array is
 * expected.
 */
package app.forum.style;

public final class ForumStyleable {
    // styleable attribute resource ids
    public static final int[] ATTR_IDS = new int[]{16842970, 16843039, 16843296, 16843364, 2130968921, 2130968964, 2130969037, 2130969174, 2130969208, 2130969275, 2130969487, 2130969488, 2130969616, 2130969617, 2130969673, 2130969674, 2130969675, 2130969676, 2130969837, 2130969846, 2130969919, 2130969920, 2130969921, 2130969929, 2130970042};

}
