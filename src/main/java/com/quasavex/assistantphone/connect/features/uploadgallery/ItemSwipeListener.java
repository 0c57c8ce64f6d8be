/*
 * Logs when one upload row's swipe layout opens or closes, under the UploadGalleryAdapter tag and
 * naming the row by its media's local id; slide progress is ignored.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery;

import com.bytedance.android.standard.tools.logging.Logger;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import app.importalbum.stats.GalleryItem;

/**
 * Follows one upload row's swipe: opening it reveals the row's delete button.
 */
public final class ItemSwipeListener implements SwipeRevealLayout.SwipeListener {
    /**
     * Each callback dereferences item.media, so both the item and its media must be non-null by
     * the time a swipe ends.
     */
    public final GalleryItem item;

    public ItemSwipeListener(GalleryItem item) {
        this.item = item;
    }

    @Override
    public void onClosed(SwipeRevealLayout view) {
        Logger.d("UploadGalleryAdapter", "swipe closed " + this.item.media.getLocalId());
    }

    @Override
    public void onOpened(SwipeRevealLayout view) {
        Logger.d("UploadGalleryAdapter", "swipe opened " + this.item.media.getLocalId());
    }

    @Override
    public void onSlide(SwipeRevealLayout view, float slideOffset) {
    }
}
