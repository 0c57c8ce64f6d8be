/*
 * A process-wide holder through which one page leaves data for another to read. It holds a
 * replaceable list of image strings, a MediaAttachmentList reference, and a list of loaded
 * MediaInfo that callers fill through the returned list and empty with clearAllLoadedMediaInfo.
 */
package com.bytedance.mediachooser.image;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.model.MediaAttachmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands lists too large for an intent's bundle from the caller to the preview page.
 */
public class ImageListDelegate {
    private static final ImageListDelegate INSTANCE = new ImageListDelegate();

    private final List<String> imageList = new ArrayList<>();
    private final List<AlbumHelper.MediaInfo> allLoadedMediaInfo = new ArrayList<>();
    private MediaAttachmentList mediaAttachmentList;

    public static ImageListDelegate inst() {
        return INSTANCE;
    }

    /**
     * Replaces the handed-over image list.
     */
    public void addImageList(List<String> images) {
        // Clearing first makes each call replace the list instead of appending; a null argument
        // leaves it empty.
        imageList.clear();
        if (images != null) {
            imageList.addAll(images);
        }
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void addMediaAttachmentList(MediaAttachmentList list) {
        // Only the caller's reference is kept, so later changes to that list are seen by readers.
        mediaAttachmentList = list;
    }

    public MediaAttachmentList getMediaAttachmentList() {
        return mediaAttachmentList;
    }

    public List<AlbumHelper.MediaInfo> getAllLoadedMediaInfo() {
        return allLoadedMediaInfo;
    }

    public void clearAllLoadedMediaInfo() {
        allLoadedMediaInfo.clear();
    }
}
