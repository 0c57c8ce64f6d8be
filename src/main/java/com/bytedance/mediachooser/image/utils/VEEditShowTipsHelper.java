/*
 * Keeps the text, arrow placement and drawables for an image-edit tip, and shows that tip at most
 * once for each of two kinds. The host's IMediaChooserDepend service builds the dialog and stores
 * the shown flags. showTips uses type to pick a flag and asks for a dialog only while that flag is
 * false. It shows the dialog, then sets the flag.
 */
package com.bytedance.mediachooser.image.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.news.common.service.manager.ServiceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VEEditShowTipsHelper {
    private final Activity activity;
    private final Drawable backgroundDrawable;
    private final Drawable downTriangleDrawable;
    private final int arrowRightMargin;
    private final int arrowX;
    private final int arrowY;
    private final String text;
    
    /**
     * Values are stored as given, without range checks. Both drawables may be null and are passed
     * to the dialog builder unchanged.
     */
    public VEEditShowTipsHelper(@NonNull Activity activity, @NonNull String text, int arrowX, int arrowY, int arrowRightMargin, @Nullable Drawable backgroundDrawable, @Nullable Drawable downTriangleDrawable) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(text, "text");
        this.activity = activity;
        this.text = text;
        this.arrowX = arrowX;
        this.arrowY = arrowY;
        this.arrowRightMargin = arrowRightMargin;
        this.backgroundDrawable = backgroundDrawable;
        this.downTriangleDrawable = downTriangleDrawable;
    }

    /**
     * 根据type确保图片编辑提示只会展示一次
     * @param type 如果是0,未展示过则展示,并把 showedMediaChooserImageEditTips 设置为true;
     *             如果不是0,未展示过则展示,并把 showedPreviewImageEditTips 设置为true;
     * */
    public final void showTips(int type) {
        IMediaChooserDepend iMediaChooserDepend  = ServiceManager.getService(IMediaChooserDepend.class);
        // With no service registered, nothing is shown. Type 0 reads the chooser flag, and any
        // other value, such as 1 or -1, reads the preview flag.
        if (iMediaChooserDepend  != null && !(type == 0 ? iMediaChooserDepend.showedMediaChooserImageEditTips() : iMediaChooserDepend.showedPreviewImageEditTips())) {
            // The constructor's fields are passed through the getters. The false and null
            // arguments are fixed for every tip.
            Dialog tipsDialog = iMediaChooserDepend .getTipsDialog(getActivity(), false, getText(), getArrowX(), getArrowY(), getArrowRightMargin(), getBackgroundDrawable(), getDownTriangleDrawable(), null);
            try {
                // The flag is set even when no dialog was built, so that tip type is not offered
                // again. If show() throws, the flag is never set and the exception is swallowed,
                // so a later call tries again.
                if (tipsDialog != null) {
                    tipsDialog.show();
                }
                if (type == 0) {
                    iMediaChooserDepend .setShowedMediaChooserImageEditTips(true);
                } else {
                    iMediaChooserDepend .setShowedPreviewImageEditTips(true);
                }
            } catch (Exception e) {
            }
        }
    }

    public final int getArrowRightMargin() {
        return this.arrowRightMargin;
    }

    public VEEditShowTipsHelper(Activity activity, String text, int arrowX, int arrowY, int arrowRightMargin, Drawable backgroundDrawable, Drawable downTriangleDrawable, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 32 of defaultsMask defaults the background drawable to null and bit 64 the triangle drawable.
        // A mask of 96 nulls both.
        this(activity, text, arrowX, arrowY, arrowRightMargin, (defaultsMask & 32) != 0 ? null : backgroundDrawable, (defaultsMask & 64) != 0 ? null : downTriangleDrawable);
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final int getArrowX() {
        return this.arrowX;
    }

    public final int getArrowY() {
        return this.arrowY;
    }

    public final Drawable getBackgroundDrawable() {
        return this.backgroundDrawable;
    }

    public final Drawable getDownTriangleDrawable() {
        return this.downTriangleDrawable;
    }

    public final String getText() {
        return this.text;
    }

}
