/*
 * Holds one page of a user's comments as Gson reads it: a list of DataBean entries, plus cursor
 * and has_more for paging. Each entry joins the comment itself, root (the item it answers) and
 * root_user. The classes have getters only, so Gson fills the fields by reflection.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** comment/list_by_user: one page of a user's comments, each with the post it answers. */
@Keep
public class MyCommentResult {
    /**
     * Null when the answer has no data key.
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("cursor")
    private String cursor;
    /**
     * Gson leaves a primitive at its default when the key is missing, so an absent has_more reads
     * as false.
     */
    @SerializedName("has_more")
    private boolean hasMore;

    public List<DataBean> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * One list entry; comment, root and rootUser are each null when their key is absent.
     */
    @Keep
    public static class DataBean {
        @SerializedName("comment")
        private CommentBean comment;
        @SerializedName("root")
        private RootBean root;
        @SerializedName("root_user")
        private RootUserBean rootUser;

        public CommentBean getComment() {
            return comment;
        }

        public RootBean getRoot() {
            return root;
        }

        public RootUserBean getRootUser() {
            return rootUser;
        }

        @Keep
        public static class CommentBean {
            @SerializedName("comment_id")
            private String commentId;
            @SerializedName("content")
            private String content;
            /**
             * Boxed, so it is null when the key is missing; unboxing it to long without a null
             * check would throw.
             */
            @SerializedName("create_time")
            private Long createTime;
            /**
             * Null when the comment has no rec_list key; each element is one attachment.
             */
            @SerializedName("rec_list")
            private List<RecListBean> recList;

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public List<RecListBean> getRecList() {
                return recList;
            }

            /** An attachment of the comment; file_type 2 is a picture. */
            @Keep
            public static class RecListBean {
                /**
                 * A primitive, so it is 0 when the key is missing.
                 */
                @SerializedName("file_type")
                private int fileType;
                @SerializedName("image")
                private ImageBean image;

                public int getFileType() {
                    return fileType;
                }

                public ImageBean getImage() {
                    return image;
                }

                @Keep
                public static class ImageBean {
                    @SerializedName("url")
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }

        @Keep
        public static class RootBean {
            @SerializedName("item_id")
            private String itemId;
            /**
             * A boxed Long, so it is null when absent; compare it with equals, or unbox it only
             * after a null check.
             */
            @SerializedName("item_type")
            private Long itemType;
            @SerializedName("name")
            private String name;
            /**
             * abstract is a Java keyword and can't name a field, so the field is abstractX and the
             * annotation maps it to that key.
             */
            @SerializedName("abstract")
            private String abstractX;

            public String getItemId() {
                return itemId;
            }

            public Long getItemType() {
                return itemType;
            }

            public String getName() {
                return name;
            }

            public String getAbstractX() {
                return abstractX;
            }
        }

        @Keep
        public static class RootUserBean {
            @SerializedName("user_id")
            private String userId;
            @SerializedName("name")
            private String name;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
