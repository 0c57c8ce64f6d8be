// Stand-in for the ug share SDK: what is shared (title, text, link, image, video) and through which channel.
package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareContent {
    private ShareChannelType mShareChannelType;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private String mImageUrl;
    private Bitmap mImage;
    private String mVideoUrl;

    public ShareChannelType getShareChanelType() { return mShareChannelType; }
    public void setShareChannelType(ShareChannelType type) { mShareChannelType = type; }
    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getText() { return mText; }
    public void setText(String text) { mText = text; }
    public String getTargetUrl() { return mTargetUrl; }
    public void setTargetUrl(String url) { mTargetUrl = url; }
    public String getImageUrl() { return mImageUrl; }
    public void setImageUrl(String url) { mImageUrl = url; }
    public Bitmap getImage() { return mImage; }
    public void setImage(Bitmap image) { mImage = image; }
    public String getVideoUrl() { return mVideoUrl; }
    public void setVideoUrl(String url) { mVideoUrl = url; }
}
