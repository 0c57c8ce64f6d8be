/*
 * Keeps the chosen images and videos in one ordered list and splits them by type on request.
 * getMediaAttachments and getAllAttachments both return the same live backing list, so callers add
 * and remove through it. The two type getters copy matching entries into a fresh list on every
 * call, keeping the original order, so changes to those copies never reach this list.
 */
package com.bytedance.mediachooser.model;

import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen images and videos in the order they were chosen.
 */
public class MediaAttachmentList implements IAttachmentList {
    private final ArrayList<Attachment> mediaAttachments = new ArrayList<>();

    public static MediaAttachmentList createFromVideoAttachment(VideoAttachment attachment) {
        MediaAttachmentList list = new MediaAttachmentList();
        // A null video gives an empty list rather than one holding null.
        if (attachment != null) {
            list.mediaAttachments.add(attachment);
        }
        return list;
    }

    public List<Attachment> getMediaAttachments() {
        return mediaAttachments;
    }

    @Override
    public List<Attachment> getAllAttachments() {
        return mediaAttachments;
    }

    @Override
    public int size() {
        return mediaAttachments.size();
    }

    public boolean isNullOrEmpty() {
        return mediaAttachments.isEmpty();
    }

    public ImageAttachmentList getImageAttachmentList() {
        ImageAttachmentList images = new ImageAttachmentList();
        // instanceof skips entries of any other Attachment type and nulls. For example, [image,
        // video, image] gives two images.
        for (Attachment attachment : mediaAttachments) {
            if (attachment instanceof ImageAttachment) {
                images.add((ImageAttachment) attachment);
            }
        }
        return images;
    }

    public List<VideoAttachment> getVideoAttachmentList() {
        List<VideoAttachment> videos = new ArrayList<>();
        for (Attachment attachment : mediaAttachments) {
            if (attachment instanceof VideoAttachment) {
                videos.add((VideoAttachment) attachment);
            }
        }
        return videos;
    }
}
