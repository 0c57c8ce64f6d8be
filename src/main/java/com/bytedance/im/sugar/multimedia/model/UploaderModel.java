/*
 * Pairs an uploader with the media type it serves, holding either an image or a video uploader.
 * Each constructor fills just one uploader field and leaves the other null, so a caller should
 * read the getter that matches how the model was built. The setters can later fill both fields or
 * change the type on its own.
 */
package com.bytedance.im.sugar.multimedia.model;

import com.bytedance.im.core.proto.MediaType;
import com.ss.bduploader.BDImageUploader;
import com.ss.bduploader.BDVideoUploader;

public class UploaderModel {
    private BDImageUploader imageUploader;
    private BDVideoUploader videoUploader;
    private MediaType type;

    /**
     * Builds an image-backed model; getVideoUploader returns null until setVideoUploader is
     * called.
     */
    public UploaderModel(BDImageUploader imageUploader, MediaType type) {
        this.imageUploader = imageUploader;
        this.type = type;
    }

    /**
     * Builds a video-backed model; getImageUploader returns null until setImageUploader is called.
     */
    public UploaderModel(BDVideoUploader videoUploader, MediaType type) {
        this.videoUploader = videoUploader;
        this.type = type;
    }

    public BDImageUploader getImageUploader() {
        return imageUploader;
    }

    public MediaType getType() {
        return type;
    }

    public BDVideoUploader getVideoUploader() {
        return videoUploader;
    }

    public void setImageUploader(BDImageUploader imageUploader) {
        this.imageUploader = imageUploader;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public void setVideoUploader(BDVideoUploader videoUploader) {
        this.videoUploader = videoUploader;
    }
}
