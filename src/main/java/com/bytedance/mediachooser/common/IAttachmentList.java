package com.bytedance.mediachooser.common;

import java.io.Serializable;
import java.util.List;

/**
 * A list of chosen attachments that travels in a bundle.
 */
public interface IAttachmentList extends Serializable {
    int size();

    List<Attachment> getAllAttachments();
}
