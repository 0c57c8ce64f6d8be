/*
 * Holds process-wide image preview and editing settings in static fields. Some accessors are
 * static and others are instance methods reached through INSTANCE, but both kinds read and write
 * the same static fields, so a value set either way is seen by every caller. Setters store values
 * as given without range checks, and defaults come from field initializers plus the static block
 * at the end.
 */
package com.bytedance.mediachooser.image;

import java.util.ArrayList;

public final class ImagePreviewSettings {
    /**
     * The constructor is private, so this single instance is the only way to call the non-static
     * accessors.
     */
    public static final ImagePreviewSettings INSTANCE = new ImagePreviewSettings();
    private static boolean largeImagePreviewEnable = false;
    private static boolean rotationLargeImagePreviewEnable = false;
    private static float imageCropMaxScale = 1.0f;

    private static int veImageMinStayTime;
    /**
     * Defaults to 4096 until setVeImageFilterRenderMinMemorySize changes it.
     */
    private static int veImageFilterRenderMinMemorySize = 4096;

    /**
     * Starts as an empty list from the static block; the getter hands out this same list, so a
     * caller's edits change the shared setting.
     */
    private static ArrayList<String> filterList;
    
	/**
	 * Both decode limits default to 2048 and the edit size threshold to 8000, all set in the
	 * static block.
	 */
	private static int maxVEDecodeWidth;
	private static int maxVEDecodeHeight;

	private static int veImageEditSizeThreshold;

	// 图片编辑时效大小, 天
	private static int imageEditOverdueDay;
		
	private static boolean mediaChooserFlingBoost;

    private static boolean enableVeimagePerformanceMemoryLog = false;
    private static boolean enableVeimagePerformanceLog = false ;

    private ImagePreviewSettings() {
    }

    public final boolean getEnableVeimagePerformanceMemoryLog() {
        return enableVeimagePerformanceMemoryLog;
    }

    public final void setEnableVeimagePerformanceMemoryLog(boolean enabled) {
        enableVeimagePerformanceMemoryLog = enabled;
    }

    public final boolean getEnableVeimagePerformanceLog() {
        return enableVeimagePerformanceLog;
    }

    public final void setEnableVeimagePerformanceLog(boolean enabled) {
        enableVeimagePerformanceLog = enabled;
    }

    public static final boolean getLargeImagePreviewEnable() {
        return largeImagePreviewEnable;
    }

    public static final void setLargeImagePreviewEnable(boolean enabled) {
        largeImagePreviewEnable = enabled;
    }

    public static final boolean getRotationLargeImagePreviewEnable() {
        return rotationLargeImagePreviewEnable;
    }

    public static final void setRotationLargeImagePreviewEnable(boolean enabled) {
        rotationLargeImagePreviewEnable = enabled;
    }

    public static final float getImageCropMaxScale() {
        return imageCropMaxScale;
    }


    public static final void setImageCropMaxScale(float scale) {
        imageCropMaxScale = scale;
    }

    public final int getVeImageMinStayTime() {
        return veImageMinStayTime;
    }

    public final void setVeImageMinStayTime(int time) {
        veImageMinStayTime = time;
    }


    public static final int getVeImageFilterRenderMinMemorySize() {
        return veImageFilterRenderMinMemorySize;
    }

    public static final void setVeImageFilterRenderMinMemorySize(int size) {
        veImageFilterRenderMinMemorySize = size;
    }

    public final ArrayList<String> getFilterList() {
        return filterList;
    }

    /**
     * Stores the given reference, so null is accepted and getFilterList then returns null.
     */
    public final void setFilterList(ArrayList<String> list) {
        filterList = list;
    }
    
    public final int getMaxVEDecodeWidth() {
        return maxVEDecodeWidth;
    }

    public final void setMaxVEDecodeWidth(int width) {
        maxVEDecodeWidth = width;
    }

    public final int getMaxVEDecodeHeight() {
        return maxVEDecodeHeight;
    }

    public final void setMaxVEDecodeHeight(int height) {
        maxVEDecodeHeight = height;
    }

	public final int getVeImageEditSizeThreshold() {
		return veImageEditSizeThreshold;
	}

	public final void setVeImageEditSizeThreshold(int threshold) {
		veImageEditSizeThreshold = threshold;
	}

	public final int getImageEditOverdueDay() {
		return imageEditOverdueDay;
	}

	public final void setImageEditOverdueDay(int days) {
		imageEditOverdueDay = days;
	}
	
	public static final boolean getMediaChooserFlingBoost() {
		return mediaChooserFlingBoost;
	}

	public static final void setMediaChooserFlingBoost(boolean enabled) {
		mediaChooserFlingBoost = enabled;
	}

    static {
        // Runs once at class initialization, after the field initializers above, and supplies the
        // defaults for fields declared without one: stay time 0, an empty filter list, 2048 by
        // 2048 decode limits, threshold 8000, 30 overdue days and fling boost on.
        veImageMinStayTime = 0;
        filterList = new ArrayList<>();

        maxVEDecodeWidth = 2048;
        maxVEDecodeHeight = 2048;
        

		veImageEditSizeThreshold = 8000;
		imageEditOverdueDay = 30;
		
		mediaChooserFlingBoost = true;

    }
}
