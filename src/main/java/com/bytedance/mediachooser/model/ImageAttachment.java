/*
 * Builds an attachment from an album ImageInfo by copying its id, size, path, dimensions and extra
 * text. Each origin field falls back to the plain image path, so neither is null when the info has
 * a path. getAttachmentPath gives callers the uri form first.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;

import com.bytedance.mediachooser.album.AlbumHelper;

/**
 * A chosen image: the uri it was picked as, the image it was edited from and its size.
 */
public class ImageAttachment extends MediaAttachment {
    private String originImageUri;
    private String originImage;
    private String imagePath;
    public int width;
    public int height;

    public static ImageAttachment createImageAttachment(AlbumHelper.ImageInfo imageInfo) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.id = imageInfo.getId();
        attachment.size = imageInfo.getSize();
        attachment.imagePath = imageInfo.getImagePath();
        // With no content uri, the file path takes its place, so a picked file still gets an
        // origin uri whenever its path is set.
        attachment.originImageUri = imageInfo.getUri() == null ? imageInfo.getImagePath() : imageInfo.getUri().toString();
        // An image that was not made by editing has no origin image, so the picked path counts as
        // its own origin.
        attachment.originImage = imageInfo.getOriginImage() != null ? imageInfo.getOriginImage() : imageInfo.getImagePath();
        attachment.width = imageInfo.getImageWidth();
        attachment.height = imageInfo.getImageHeight();
        attachment.extra = imageInfo.extra;
        return attachment;
    }

    public String getOriginImageUri() {
        return originImageUri;
    }

    public void setOriginImageUri(String originImageUri) {
        this.originImageUri = originImageUri;
    }

    public String getOriginImage() {
        return originImage;
    }

    public void setOriginImage(String originImage) {
        this.originImage = originImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getAttachmentPath(Context context) {
        // Only a uri cleared through setOriginImageUri(null), or a null uri and path at creation,
        // makes this return imagePath.
        return originImageUri != null ? originImageUri : imagePath;
    }
}
