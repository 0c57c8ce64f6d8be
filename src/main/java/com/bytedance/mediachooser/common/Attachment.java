package com.bytedance.mediachooser.common;

import android.content.Context;

import java.io.Serializable;

/**
 * One chosen piece of media as the chooser hands it back.
 */
public abstract class Attachment implements Serializable {
    /**
     * The path or content uri the media is read from.
     */
    public abstract String getAttachmentPath(Context context);
}
