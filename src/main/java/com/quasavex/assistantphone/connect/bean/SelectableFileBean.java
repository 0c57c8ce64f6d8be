package com.quasavex.assistantphone.connect.bean;

import android.os.Parcel;

/**
 * A headset file in the gallery grid, with whether it is selected and whether it may be.
 */
public class SelectableFileBean extends FileBean {
    private boolean selected;
    private boolean canSelected = true;

    public SelectableFileBean(Parcel source) {
        super(source);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanSelected() {
        return canSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }
}
