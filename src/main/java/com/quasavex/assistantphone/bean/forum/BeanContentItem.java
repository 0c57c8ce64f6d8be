/*
 * Gson model whose nested Content, User, InteractStatus and PoolStatus parts may each be null. The
 * flat getters on the outer class absorb that by returning null, 0 or false instead of throwing.
 * setLikeCount and setLike create an InteractStatus on demand, so the like state can be changed on
 * an item that arrived without one.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post as the forum's content listings and content/get return it: the content itself, its
 * author, boards and topics, the counts and the reader's own like/favourite, and its pools. The
 * flat getters read through to those parts.
 */
@Keep
public class BeanContentItem extends BaseForumItem {
    /** content.status of a post its author or an admin has deleted */
    public static final int STATUS_DELETED = 3;

    /**
     * Null when the reply omits content; each flat getter that reads it checks for null first.
     */
    @SerializedName("content")
    private Content content;
    @SerializedName("user")
    private User user;
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("topics")
    private List<BeanTopicItem> topics;
    @SerializedName("interact_status")
    private InteractStatus interactStatus;
    @SerializedName("pool_status")
    private PoolStatus poolStatus;
    @SerializedName("user_org_role")
    private UserOrgRole userOrgRole;
    /**
     * This is the top-level is_recommend flag, separate from the PoolStatus.is_recommend that
     * isRecPoolStatus reads.
     */
    @SerializedName("is_recommend")
    private boolean isRecommend;

    public Content getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<BeanTopicItem> getTopics() {
        return topics;
    }

    public InteractStatus getInteractStatus() {
        return interactStatus;
    }

    public PoolStatus getPoolStatus() {
        return poolStatus;
    }

    public UserOrgRole getUserOrgRole() {
        return userOrgRole;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * True only when content is present and its status equals 3; a missing content counts as not
     * deleted.
     */
    public boolean isContentDeleted() {
        return content != null && content.status == STATUS_DELETED;
    }

    public String getMainTitle() {
        return content == null ? null : content.name;
    }

    public String getSubTitle() {
        return content == null ? null : content.abs;
    }

    /**
     * Reads the coverImage field directly rather than calling Content.getCoverImage, so it returns
     * null both when there is no content and when there is no cover.
     */
    public String getPoster() {
        return content == null || content.coverImage == null ? null : content.coverImage.url;
    }

    /**
     * Returns 0 when content is missing, which looks the same as a create_time of 0.
     */
    public int getCreateTime() {
        return content == null ? 0 : content.createTime;
    }

    /**
     * Returns 0 when content is missing, and passes the raw id on without mapping it to a label.
     */
    public int getSourceAppId() {
        return content == null ? 0 : content.appId;
    }

    /**
     * Prefers the author object's id and falls back to content.user_id. For example, a user with a
     * null id and a content.user_id of "u1" gives "u1", and with neither present the result is
     * null.
     */
    public String getUserId() {
        if (user != null && user.getUserId() != null) {
            return user.getUserId();
        }
        return content == null ? null : content.userId;
    }

    public String getUserName() {
        return user == null ? null : user.getName();
    }

    /**
     * Uses User's flat avatar_url rather than its nested avatar.url, so an author sent with only
     * the nested form gives null.
     */
    public String getAvatarCover() {
        return user == null ? null : user.getAvatarUrl();
    }

    /**
     * Only the first topic is consulted, and a null or empty list gives null; getTopicName follows
     * the same rule.
     */
    public String getTopicId() {
        return topics == null || topics.isEmpty() ? null : topics.get(0).getTopicId();
    }

    public String getTopicName() {
        return topics == null || topics.isEmpty() ? null : topics.get(0).getTopicName();
    }

    public int getLikeCount() {
        return interactStatus == null ? 0 : interactStatus.likeCount;
    }

    /**
     * Creates an empty InteractStatus when none exists so the count can be stored. Its other
     * counts then read 0 and isLike reads false.
     */
    public void setLikeCount(int likeCount) {
        if (interactStatus == null) {
            interactStatus = new InteractStatus();
        }
        interactStatus.likeCount = likeCount;
    }

    public int getCommentCount() {
        return interactStatus == null ? 0 : interactStatus.commentCount;
    }

    public boolean isLike() {
        return interactStatus != null && interactStatus.isLike;
    }

    /**
     * Uses the same lazy creation as setLikeCount. It leaves likeCount unchanged, so the caller
     * adjusts the count separately.
     */
    public void setLike(boolean like) {
        if (interactStatus == null) {
            interactStatus = new InteractStatus();
        }
        interactStatus.isLike = like;
    }

    /**
     * This check and the two pool checks below it all return false when poolStatus is missing.
     */
    public boolean isGoodPoolStatus() {
        return poolStatus != null && poolStatus.isGood;
    }

    public boolean isTopPoolStatus() {
        return poolStatus != null && poolStatus.isTop;
    }

    public boolean isRecPoolStatus() {
        return poolStatus != null && poolStatus.isRecommend;
    }

    @Keep
    public static class Content {
        @SerializedName("item_id")
        private String itemId;
        @SerializedName("item_type")
        private int itemType;
        @SerializedName("name")
        private String name;
        @SerializedName("abstract")
        private String abs;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("app_id")
        private int appId;
        @SerializedName("cover_image")
        private CoverImage coverImage;
        /**
         * An int here, whereas MyPostResult's ContentBean uses a Long for the same key.
         */
        @SerializedName("create_time")
        private int createTime;
        @SerializedName("status")
        private int status;

        public String getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getAbs() {
            return abs;
        }

        public String getUserId() {
            return userId;
        }

        public int getAppId() {
            return appId;
        }

        /** Never null, so a post without a cover gives a null url. */
        public CoverImage getCoverImage() {
            // When the field is null, a new empty CoverImage is built on each call and is never
            // stored back.
            return coverImage == null ? new CoverImage() : coverImage;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }

    @Keep
    public static class CoverImage {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    @Keep
    public static class InteractStatus {
        @SerializedName("like_count")
        private int likeCount;
        @SerializedName("comment_count")
        private int commentCount;
        @SerializedName("collect_count")
        private int collectCount;
        @SerializedName("is_like")
        private boolean isLike;
        @SerializedName("is_collect")
        private boolean isCollect;

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public boolean isCollect() {
            return isCollect;
        }
    }

    @Keep
    public static class PoolStatus {
        @SerializedName("is_good")
        private boolean isGood;
        @SerializedName("is_top")
        private boolean isTop;
        @SerializedName("is_recommend")
        private boolean isRecommend;

        public boolean isGood() {
            return isGood;
        }

        public boolean isTop() {
            return isTop;
        }

        public boolean isRecommend() {
            return isRecommend;
        }
    }
}
