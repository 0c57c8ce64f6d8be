/*
 * Mutable article record passed between Android components as a Parcelable. writeToParcel writes
 * the shared fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. CREATOR lets the framework rebuild single instances and typed arrays.
 */
package com.quasavex.assistant.forum.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleInfo implements Parcelable {
    /**
     * The framework calls createFromParcel to rebuild one article and newArray to size the array
     * when it unparcels several articles.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel in) {
            return new ArticleInfo(in);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
    public String id;
    public int type;
    public String title;
    public String content;
    public String summary;
    public String coverUrl;// Url
    public int viewCount;// 观看人数
    public int replyCount;// 回复人数
    public String authorName;
    public String authorIcon;
    public int authorLevel;
    public String createTime;
    public String updateTime;
    public String tagName;// 类别
    public int status;
    public int sortOrder;
    public int likeCount;
    public int collectCount;
    public String linkUrl;
    public String shareUrl;
    public String extra;
    public int category;
    public String location;
    public boolean isTop = false;
    public String remark;
    public String footer;
    // link the URI service opens for this article; not parcelled
    public String schema;
    // the author's and topic's ids, the id as a number; not parcelled
    public String authorId;
    public String topicId;
    public int numericId;

    public ArticleInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field and type for type. A field added, removed or
     * moved on one side only shifts every later value; for example, viewCount's int would then be
     * read where coverUrl's string is expected.
     */
    public ArticleInfo(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        summary = in.readString();
        coverUrl = in.readString();
        viewCount = in.readInt();
        replyCount = in.readInt();
        authorName = in.readString();
        authorIcon = in.readString();
        authorLevel = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        tagName = in.readString();
        status = in.readInt();
        sortOrder = in.readInt();
        likeCount = in.readInt();
        collectCount = in.readInt();
        linkUrl = in.readString();
        shareUrl = in.readString();
        extra = in.readString();
        category = in.readInt();
        location = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isTop = in.readByte() != 0;
        remark = in.readString();
        footer = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads by, so a new field goes in at
        // the same position on both sides.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(summary);
        dest.writeString(coverUrl);
        dest.writeInt(viewCount);
        dest.writeInt(replyCount);
        dest.writeString(authorName);
        dest.writeString(authorIcon);
        dest.writeInt(authorLevel);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(tagName);
        dest.writeInt(status);
        dest.writeInt(sortOrder);
        dest.writeInt(likeCount);
        dest.writeInt(collectCount);
        dest.writeString(linkUrl);
        dest.writeString(shareUrl);
        dest.writeString(extra);
        dest.writeInt(category);
        dest.writeString(location);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeString(remark);
        dest.writeString(footer);
    }
}
