/*
 * Holds one process-wide MediaAttachmentList of chosen media, reached through getInstance, so
 * every caller sees and changes the same selection. The add methods put attachments into it and
 * ignore null. removeAttachment drops entries by path, and clear empties it.
 */
package com.bytedance.mediachooser.helper;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;

import java.util.Iterator;

/**
 * The media chosen so far in the open chooser, in the order they were chosen.
 */
public class MediaInfoManager {
    private static final MediaInfoManager INSTANCE = new MediaInfoManager();

    private final MediaAttachmentList selectedMediaAttachmentList = new MediaAttachmentList();

    public static MediaInfoManager getInstance() {
        return INSTANCE;
    }

    public MediaAttachmentList getSelectedMediaAttachmentList() {
        return selectedMediaAttachmentList;
    }

    /**
     * Wraps the ImageInfo in a new ImageAttachment before adding it.
     */
    public void addImageAttachment(AlbumHelper.ImageInfo imageInfo) {
        if (imageInfo != null) {
            selectedMediaAttachmentList.getAllAttachments().add(ImageAttachment.createImageAttachment(imageInfo));
        }
    }

    public void addImageAttachment(ImageAttachment attachment) {
        if (attachment != null) {
            selectedMediaAttachmentList.getAllAttachments().add(attachment);
        }
    }

    public void addVideoAttachment(VideoAttachment attachment) {
        if (attachment != null) {
            selectedMediaAttachmentList.getAllAttachments().add(attachment);
        }
    }

    /**
     * Drops the attachments picked as the given uri (or path).
     */
    public void removeAttachment(String uri) {
        // Every entry whose path equals uri is removed, not just the first. Removing through the
        // iterator avoids a concurrent-modification error. A null uri removes nothing, because
        // equals(null) is false.
        Iterator<Attachment> iterator = selectedMediaAttachmentList.getAllAttachments().iterator();
        while (iterator.hasNext()) {
            Attachment attachment = iterator.next();
            // Entries whose path is null are always kept.
            String path = attachment.getAttachmentPath(null);
            if (path != null && path.equals(uri)) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        selectedMediaAttachmentList.getAllAttachments().clear();
    }
}
