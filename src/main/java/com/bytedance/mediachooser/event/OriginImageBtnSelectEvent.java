package com.bytedance.mediachooser.event;

/**
 * Posted when the "original image" option is switched.
 */
public class OriginImageBtnSelectEvent {
    public final boolean isSelected;

    public OriginImageBtnSelectEvent(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
