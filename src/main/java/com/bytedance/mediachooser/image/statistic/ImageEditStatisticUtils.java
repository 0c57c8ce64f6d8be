/*
 * Keeps process-wide switches and counters for image-edit statistics in private static fields; the
 * outer class's static methods only forward to a single Companion, whose accessors read and write
 * those fields. enableCountEdited and enableCountTime first reset withEdit to "0" or stayEditTime
 * to 0 and then set their switch. Companion also derives edit statistics from per-image extras:
 * isImageEdit answers whether any image in a list was edited, and combineVEImageEditInfoBundle
 * merges markers from all edited images into a Bundle of string values.
 */
package com.bytedance.mediachooser.image.statistic;

import android.os.Bundle;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.ugc.publishmediamodel.Image;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ImageEditStatisticUtils {

    /**
     * Sole Companion instance; every static wrapper below forwards to it.
     */
    public static final Companion Companion = new Companion();
    private static boolean countEdited = false;
    /**
     * Reported as a string, starting at "0"; enableCountEdited puts it back to "0".
     */
    private static String withEdit = "0";
    private static boolean clickImageTemplate = false;
    private static boolean usedImageEditor = false;
    private static boolean countEditTime = false;
    /**
     * Starts at 0 and is reset to 0 by enableCountTime.
     */
    private static long stayEditTime = 0;

    public static final void enableCountEdited(boolean enabled) {
        Companion.enableCountEdited(enabled);
    }

    public static final void enableCountTime(boolean enabled) {
        Companion.enableCountTime(enabled);
    }

    public static final boolean getClickImageTemplate() {
        return Companion.getClickImageTemplate();
    }

    public static final boolean getCountEditTime() {
        return Companion.getCountEditTime();
    }

    public static final boolean getCountEdited() {
        return Companion.getCountEdited();
    }

    public static final long getStayEditTime() {
        return Companion.getStayEditTime();
    }

    public static final boolean getUsedImageEditor() {
        return Companion.getUsedImageEditor();
    }

    public static final String getWithEdit() {
        return Companion.getWithEdit();
    }

    public static final void setClickImageTemplate(boolean clicked) {
        Companion.setClickImageTemplate(clicked);
    }

    public static final void setCountEditTime(boolean enabled) {
        Companion.setCountEditTime(enabled);
    }

    public static final void setCountEdited(boolean enabled) {
        Companion.setCountEdited(enabled);
    }

    public static final void setStayEditTime(long time) {
        Companion.setStayEditTime(time);
    }

    public static final void setUsedImageEditor(boolean used) {
        Companion.setUsedImageEditor(used);
    }

    public static final void setWithEdit(String value) {
        Companion.setWithEdit(value);
    }

    /**
     * Private constructor, so the outer class's Companion field is the only instance; its
     * accessors touch the outer class's private static fields directly.
     */
    public static final class Companion {
        private Companion() {
        }

        public final boolean getCountEdited() {
            return ImageEditStatisticUtils.countEdited;
        }

        public final void setCountEdited(boolean enabled) {
            countEdited = enabled;
        }

        public final String getWithEdit() {
            return ImageEditStatisticUtils.withEdit;
        }

        public final void setWithEdit(String value) {
            withEdit = value;
        }


        public final boolean getClickImageTemplate() {
            return ImageEditStatisticUtils.clickImageTemplate;
        }

        public final void setClickImageTemplate(boolean clicked) {
            clickImageTemplate = clicked;
        }

        public final boolean getUsedImageEditor() {
            return ImageEditStatisticUtils.usedImageEditor;
        }

        public final void setUsedImageEditor(boolean used) {
            usedImageEditor = used;
        }

        public final boolean getCountEditTime() {
            return ImageEditStatisticUtils.countEditTime;
        }

        public final void setCountEditTime(boolean enabled) {
            countEditTime = enabled;
        }

        public final long getStayEditTime() {
            return ImageEditStatisticUtils.stayEditTime;
        }

        public final void setStayEditTime(long time) {
            stayEditTime = time;
        }

        /**
         * Returns 1 as soon as one image's extras show any edit and 0 otherwise, including for a
         * null or empty list; images whose extras are null are skipped.
         */
        public final int isImageEdit(List<Image> imageList) {
            if (imageList != null && !imageList.isEmpty()) {

                boolean with_cut = false;
                String with_filter = "";
                boolean with_words = false;
                boolean with_pens = false;
                boolean with_mosaic = false;
                String with_picturesticker = "";
                for (Image image : imageList) {
                    JSONObject jsonExtra = image.extras;
                    if (jsonExtra != null) {
                        // Missing keys read as false or an empty string, so an image without
                        // markers counts as unedited.
                        with_cut = jsonExtra.optBoolean("with_cut");
                        with_filter = jsonExtra.optString("with_filter");
                        with_words = jsonExtra.optBoolean("with_words");
                        with_pens = jsonExtra.optBoolean("with_pens");
                        with_mosaic = jsonExtra.optBoolean("with_mosaic");
                        with_picturesticker = jsonExtra.optString("with_picturesticker");

                        // An image counts as edited for with_cut, a non-empty with_filter,
                        // with_words, with_pens, with_mosaic or a non-empty with_picturesticker;
                        // for example extras of {"with_filter":"a"} return 1 without looking at
                        // later images.
                        if (with_cut) return 1;
                        else {
                            if ((with_filter).length() > 0) return  1;
                            else if (with_words) return 1;
                            else if (with_pens) return 1;
                            else if (with_mosaic) return  1;
                            else {
                                if ((with_picturesticker).length() > 0) return  1;
                            }
                        }
                    }
                }

                return 0;
            } else {
                return 0;
            }
        }

        /**
         * Merges edit markers from every edited image into one Bundle of strings; veEditedImages,
         * ownerKey and entrance must be non-null because they are dereferenced without checks.
         */
        public final Bundle combineVEImageEditInfoBundle(HashMap<Integer, AlbumHelper.ImageInfo> veEditedImages, String ownerKey, String entrance) {
            Bundle bundle = new Bundle();
            String original = "";
            String withSticker = "";

            boolean with_cut = false;
            boolean with_words = false;
            boolean with_pens = false;
            boolean with_mosaic = false;
            for (Iterator iterator = veEditedImages.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                JSONObject jsonExtra;

                try {
                    // An extra that is null or not valid JSON becomes an empty object, so that
                    // image adds no markers instead of aborting the merge.
                    jsonExtra = new JSONObject(((AlbumHelper.ImageInfo) entry.getValue()).extra);
                } catch (Exception e) {
                    jsonExtra = new JSONObject();
                }

                boolean cut = jsonExtra.optBoolean("with_cut");
                String with_filter = jsonExtra.optString("with_filter");
                boolean with_words1 = jsonExtra.optBoolean("with_words");
                boolean with_pens1 = jsonExtra.optBoolean("with_pens");
                boolean with_mosaic1 = jsonExtra.optBoolean("with_mosaic");
                String with_picturesticker = jsonExtra.optString("with_picturesticker");

                // Boolean markers are ORed across images: once true they stay true.
                if ( cut) {
                    with_cut = cut;
                }

                // Filters are joined with commas in the map's iteration order, which for a HashMap
                // is not insertion order: images with "a" then "b" give "a,b".
                if ((with_filter).length() > 0) {
                    if ((original).length() != 0) {
                                with_filter = original + "," + with_filter;
                            }

                    original = with_filter;
                }

                if ( with_words1) {
                    with_words = with_words1;
                }

                if ( with_pens1) {
                    with_pens = with_pens1;
                }

                if ( with_mosaic1) {
                    with_mosaic = with_mosaic1;
                }

                // Only the last non-empty sticker value seen is kept, not a joined list.
                if ((with_picturesticker).length() > 0) {
                    withSticker = with_picturesticker;
                }
            }


            // with_edit is true when any marker from any image is present.
            boolean isEdit = with_cut || (original).length() > 0 || with_words || (withSticker).length() > 0 || with_mosaic || with_pens;
            // The publisher type and entrance keys are added only when non-empty.
            if ((ownerKey).length() > 0) {
                bundle.putString("multi_publisher_type", ownerKey);

            }

            if ((entrance).length() > 0) {
                bundle.putString("entrance", entrance);
            }

            bundle.putString("with_edit", ImageEditStatisticUtilsKt.toIntString(isEdit));
            bundle.putString("with_cut", ImageEditStatisticUtilsKt.toIntString(with_cut));
            // Filter and sticker go in as raw strings, empty when no image had one; the other
            // markers pass through toIntString.
            bundle.putString("with_filter", original);
            bundle.putString("with_words", ImageEditStatisticUtilsKt.toIntString(with_words));
            bundle.putString("with_pens", ImageEditStatisticUtilsKt.toIntString(with_pens));
            bundle.putString("with_mosaic", ImageEditStatisticUtilsKt.toIntString(with_mosaic));
            bundle.putString("with_picturesticker", withSticker);
            return bundle;
        }

        /**
         * Clears the accumulated stay time before switching counting on or off, so each call
         * starts timing from 0.
         */
        public final void enableCountTime(boolean enabled) {
            ImageEditStatisticUtils.Companion.setStayEditTime(0L);
            this.setCountEditTime(enabled);
        }

        /**
         * Resets with_edit to "0" before setting the switch, so any previous edit mark is cleared.
         */
        public final void enableCountEdited(boolean enabled) {
            ImageEditStatisticUtils.Companion.setWithEdit("0");
            this.setCountEdited(enabled);
        }
    }
}
