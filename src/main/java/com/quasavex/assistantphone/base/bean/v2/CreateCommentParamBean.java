/*
 * Holds the body for creating a comment. A single CommentBean names the item by type and id and
 * carries the text and a list of attachments, each with an image URL. Every level is built with
 * no-argument constructors and setters.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** comment/create body: the comment on an item, with its pictures. */
@Keep
public class CreateCommentParamBean {
    /**
     * Null until setComment is called.
     */
    private CommentBean comment;

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    @Keep
    public static class CommentBean {
        /**
         * Together, item_type and item_id pick the item the comment belongs to; if they are never
         * set, item_type is 0 and item_id is null.
         */
        private int item_type;
        private String item_id;
        private String content;
        /**
         * Stays null unless setRec_list is called.
         */
        private ArrayList<RecListBean> rec_list;

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<RecListBean> getRec_list() {
            return rec_list;
        }

        public void setRec_list(ArrayList<RecListBean> rec_list) {
            this.rec_list = rec_list;
        }

        /** An attachment: file_type 2 is an image. */
        @Keep
        public static class RecListBean {
            private int file_type;
            private ImageBean image;

            public int getFile_type() {
                return file_type;
            }

            public void setFile_type(int file_type) {
                this.file_type = file_type;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            @Keep
            public static class ImageBean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
