package com.bytedance.mediachooser.model;

import android.content.Context;

import com.bytedance.mediachooser.common.Attachment;

/**
 * A chosen image or video of the album: its MediaStore id and a JSON text of extra facts.
 */
public abstract class MediaAttachment extends Attachment {
    public long id;
    public long size;
    public String extra;

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getAttachmentPath(Context context) {
        return null;
    }
}
