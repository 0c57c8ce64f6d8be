/*
 * Hides a view tree from accessibility services and later restores each view's earlier setting.
 * The earlier mode is stored on each view as a tag and read back by the reset method, so the two
 * calls are meant to be paired.
 */
package com.bytedance.mediachooser.video;

import kotlin.collections.CollectionsKt;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.mediachooser.R;

import kotlin.collections.MapsKt;

public final class AccessibilityHelper {

    public static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    private AccessibilityHelper() {
    }

    /**
     * Saves the current mode before overwriting it, then recurses into every child so the whole
     * subtree is hidden. Calling it twice before a reset saves the already-hidden mode, and that
     * hidden mode is what reset later restores.
     */
    public static final void setUnImportantForAccessibility(View v) {
        ViewGroup child;
        if (v != null) {
            final int important = v.getImportantForAccessibility();
            v.setTag(R.id.important_for_accessibility, important);
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (v instanceof ViewGroup) {
                child = (ViewGroup) v;
                int i = 0;
                for (final int childCount = child.getChildCount(); i < childCount; i++) {
                    setUnImportantForAccessibility(child.getChildAt(i));
                }
            }
        }
    }

    /**
     * Walks the same tree, restoring and clearing the saved tag. A view without a saved Integer
     * tag stops the walk there, so its children keep whatever mode they currently have.
     */
    public static final void resetImportantForAccessibility(View v) {
        ViewGroup child;
        Integer value;
        if (v != null) {
            final int key = R.id.important_for_accessibility;
            Object tag = v.getTag(key);
            if (tag instanceof Integer) {
                value = (Integer) tag;
            } else {
                value = null;
            }

            final Integer important = value;
            if (important != null) {
                final int importantBackup = important;
                // The tag is cleared before restoring, so a second reset finds nothing and leaves
                // the view alone.
                v.setTag(key, null);
                // only restore values that are valid importantForAccessibility modes
                boolean contains = !CollectionsKt.listOf(new Integer[]{0, 1, 2, 4})
                        .contains(importantBackup);
                if (!contains) {
                    v.setImportantForAccessibility(importantBackup);
                }

                if (v instanceof ViewGroup) {
                    child = (ViewGroup) v;
                    int i = 0;
                    for (final int childCount = child.getChildCount(); i < childCount; i++) {
                        resetImportantForAccessibility(child.getChildAt(i));
                    }
                }
            }
        }
    }

}
