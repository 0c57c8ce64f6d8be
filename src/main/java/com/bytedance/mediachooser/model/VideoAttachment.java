/*
 * Builds a video attachment from an album VideoInfo and carries it between Android components as a
 * Parcelable. The factory copies id, size, path, duration and dimensions, and fills the origin uri
 * from the path when the info has no uri. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order. CREATOR is what the platform uses to rebuild instances from a
 * Parcel.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.mediachooser.album.AlbumHelper;

/**
 * A chosen video: its path, content uri and duration.
 */
public class VideoAttachment extends MediaAttachment implements Parcelable {
    private String videoPath;
    private String originVideoUri;
    private long duration;
    public int width;
    public int height;

    public VideoAttachment() {
    }

    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        VideoAttachment attachment = new VideoAttachment();
        attachment.id = videoInfo.getId();
        attachment.size = videoInfo.getSize();
        attachment.videoPath = videoInfo.getVideoPath();
        // With no content uri, the file path takes its place, so getAttachmentPath gives a usable
        // string either way.
        attachment.originVideoUri = videoInfo.getUri() == null ? videoInfo.getVideoPath() : videoInfo.getUri().toString();
        attachment.duration = videoInfo.getDuration();
        attachment.width = videoInfo.getImageWidth();
        attachment.height = videoInfo.getImageHeight();
        return attachment;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getOriginVideoUri() {
        return originVideoUri;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String getAttachmentPath(Context context) {
        return originVideoUri != null ? originVideoUri : videoPath;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, size, extra, path, uri, duration,
     * width, height. A new field must go at the same position in both methods, or every later
     * field is read wrongly.
     */
    protected VideoAttachment(Parcel in) {
        id = in.readLong();
        size = in.readLong();
        extra = in.readString();
        videoPath = in.readString();
        originVideoUri = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(size);
        dest.writeString(extra);
        dest.writeString(videoPath);
        dest.writeString(originVideoUri);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<VideoAttachment> CREATOR = new Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel in) {
            return new VideoAttachment(in);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };
}
