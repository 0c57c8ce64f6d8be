/*
 * Gson model of one page of a user's posts: a list of DataBean rows, a cursor and a has_more flag
 * for paging, and an err_no code. Each row nests the post content (with its cover image and source
 * extra), its boards, topics, the reader's like state and counts, pool flags, author and org
 * roles. Nearly everything is read-only; only the like flag and like count have setters, so a row
 * can be changed in place. Boxed Integer, Long and Boolean fields stay null when the reply omits
 * them, while primitives fall back to zero or false.
 */
package com.quasavex.assistantphone.base.bean.v2;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;
import com.bytedance.picovr.toplayer.R;

import java.util.List;

/** content/list_by_user: one page of a user's posts. */
@Keep
public class MyPostResult {
    /**
     * Null rather than empty when the reply has no data key, so callers must null-check before
     * iterating.
     */
    @SerializedName("data")
    private List<DataBean> data;
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    @SerializedName("cursor")
    private String cursor;
    /**
     * A primitive that reads false when absent, so a reply missing has_more reads as having no
     * further page.
     */
    @SerializedName("has_more")
    private boolean hasMore;
    /**
     * A primitive int, so a reply without err_no yields 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("err_no")
    private int errNo;

    public List<DataBean> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getErrNo() {
        return errNo;
    }

    @Keep
    public static class DataBean {
        @SerializedName("content")
        private ContentBean content;
        @SerializedName("categories")
        private List<CategoriesBean> categories;
        /**
         * Reuses the forum's BeanTopicItem, so topic entries parse the same way here as in the
         * forum listings.
         */
        @SerializedName("topics")
        private List<BeanTopicItem> topics;
        @SerializedName("interact_status")
        private InteractStatusBean interactStatus;
        @SerializedName("pool_status")
        private PoolStatusBean poolStatus;
        @SerializedName("user")
        private UserBean user;
        @SerializedName("user_org_role")
        private UserOrgRole userOrgRole;

        public ContentBean getContent() {
            return content;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<BeanTopicItem> getTopics() {
            return topics;
        }

        public InteractStatusBean getInteractStatus() {
            return interactStatus;
        }

        public PoolStatusBean getPoolStatus() {
            return poolStatus;
        }

        public UserBean getUser() {
            return user;
        }

        public UserOrgRole getUserOrgRole() {
            return userOrgRole;
        }

        @Keep
        public static class CategoriesBean {
            @SerializedName("category_id")
            private String categoryId;
            @SerializedName("name")
            private String name;

            public String getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }
        }

        @Keep
        public static class ContentBean {
            @SerializedName("item_id")
            private String itemId;
            @SerializedName("item_type")
            private Integer itemType;
            @SerializedName("name")
            private String name;
            /**
             * Named abstractX because abstract is a Java keyword; SerializedName still maps it to
             * the abstract key.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * A Long here, while BeanContentItem.Content reads the same create_time key into an
             * int.
             */
            @SerializedName("create_time")
            private Long createTime;
            /**
             * May be null. Unlike BeanContentItem.Content.getCoverImage, the getter here returns
             * it as it is.
             */
            @SerializedName("cover_image")
            private CoverImageBean coverImage;
            @SerializedName("extra")
            private ExtraBean extra;

            public String getItemId() {
                return itemId;
            }

            public Integer getItemType() {
                return itemType;
            }

            public String getName() {
                return name;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public CoverImageBean getCoverImage() {
                return coverImage;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            @Keep
            public static class CoverImageBean {
                @SerializedName("url")
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            @Keep
            public static class ExtraBean {
                @SerializedName("source")
                private SourceBean source;

                public SourceBean getSource() {
                    return source;
                }

                /** Where the post was written: the app id it was sent from. */
                @Keep
                public static class SourceBean {
                    /**
                     * A primitive, so a missing app_id reads as 0 and falls to the default branch
                     * of getSourceName.
                     */
                    @SerializedName("app_id")
                    private int appId;

                    public int getAppId() {
                        return appId;
                    }

                    /**
                     * Maps appId to a localised label: 8641 or 318091 give the phone-assistant
                     * string, 264482 or 420014 give the PC string, and any other id, including 0,
                     * gives the other-source string. The Context is needed only to resolve those
                     * string resources.
                     */
                    public String getSourceName(Context context) {
                        switch (appId) {
                            case 8641:
                            case 318091:
                                return context.getString(R.string.forum_feed_item_source_from_phone_assistant);
                            case 264482:
                            case 420014:
                                return context.getString(R.string.forum_feed_item_source_from_pc);
                            default:
                                return context.getString(R.string.forum_feed_item_source_from_other);
                        }
                    }
                }
            }
        }

        @Keep
        public static class InteractStatusBean {
            @SerializedName("is_like")
            private Boolean isLike;
            @SerializedName("like_count")
            private Long likeCount;
            @SerializedName("comment_count")
            private Long commentCount;

            public Boolean getIsLike() {
                return isLike;
            }

            public void setIsLike(Boolean isLike) {
                this.isLike = isLike;
            }

            public Long getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(Long likeCount) {
                this.likeCount = likeCount;
            }

            public Long getCommentCount() {
                return commentCount;
            }
        }

        @Keep
        public static class PoolStatusBean {
            @SerializedName("is_good")
            private Boolean isGood;
            @SerializedName("is_recommend")
            private Boolean isRecommend;
            @SerializedName("is_top")
            private Boolean isTop;

            public Boolean getIsGood() {
                return isGood;
            }

            public Boolean getIsRecommend() {
                return isRecommend;
            }

            public Boolean getIsTop() {
                return isTop;
            }
        }

        @Keep
        public static class UserBean {
            @SerializedName("user_id")
            private String userId;
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private AvatarBean avatar;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            @Keep
            public static class AvatarBean {
                @SerializedName("url")
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
