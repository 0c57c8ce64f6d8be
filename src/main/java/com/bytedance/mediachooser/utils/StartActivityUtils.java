/*
 * Opens the crop screen for an image from a fragment. The launch Intent comes from the
 * IMediaChooserDepend service, and the crop options travel in a Bundle nested under one extra.
 */
package com.bytedance.mediachooser.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.news.common.service.manager.ServiceManager;

import kotlin.jvm.internal.Intrinsics;

public final class StartActivityUtils {
    public static final StartActivityUtils INSTANCE = new StartActivityUtils();

    private StartActivityUtils() {
    }

    /**
     * Does nothing when the fragment is null or detached and has no context, or when no crop intent
     * is had. The crop result comes back to the fragment under requestCode.
     */
    public final void startImageCrop(Uri uri, Fragment fragment, int requestCode, int[] customRatio) {
        Context context;
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (fragment != null && (context = fragment.getContext()) != null) {
            Bundle bundle = new Bundle();
            // With no ratio given, the crop defaults to 1:1, a square.
            if (customRatio == null) {
                customRatio = new int[]{1, 1};
            }
            bundle.putIntArray("CROP_IMAGE_CUSTOM_RATIO", customRatio);
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
            bundle.putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true);
            IMediaChooserDepend iMediaChooserDepend = ServiceManager.getService(IMediaChooserDepend.class);
            // A missing service, or a null intent from it, makes the call a silent no-op, and the
            // bundle built above is discarded.
            Intent startCropImageActivityIntent = iMediaChooserDepend == null ? null : iMediaChooserDepend.getStartCropImageActivityIntent(context);
            if (startCropImageActivityIntent != null) {
                // The options sit in one nested Bundle under CROP_IMAGE_EXTRA_BUNDLE, so the crop
                // screen reads them from that bundle and not from top-level extras.
                startCropImageActivityIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                fragment.startActivityForResult(startCropImageActivityIntent, requestCode);
            }
        }
    }
}
