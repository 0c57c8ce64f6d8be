package com.bytedance.mediachooser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The image attachments of a MediaAttachmentList.
 */
public class ImageAttachmentList extends ArrayList<ImageAttachment> {
    public List<ImageAttachment> getImageAttachments() {
        return this;
    }
}
