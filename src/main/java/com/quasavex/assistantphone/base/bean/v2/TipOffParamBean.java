/*
 * Gson model of a request body wrapping a single tipoff object under the key tipoff. The tipoff
 * names a target by item id and integer item type, adds a text content and an integer tipoff type,
 * and may carry a list of attachments. Each attachment entry holds an integer file type next to
 * three optional parts, video, image and link, each with its own fields; the shown code does not
 * tie the file type to which part is set.
 */
package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipOffParamBean {

    /**
     * The outer object has no other field, so the serialized JSON has the single top-level key
     * tipoff.
     */
    @SerializedName("tipoff")
    private TipoffBean tipoff;

    public TipoffBean getTipoff() {
        return tipoff;
    }

    public void setTipoff(TipoffBean tipoff) {
        this.tipoff = tipoff;
    }

    public static class TipoffBean {

        /**
         * The int fields default to 0 when unset, and Gson writes that 0 out rather than omitting
         * the key.
         */
        @SerializedName("tipoff_type")
        private int tipoffType;
        @SerializedName("item_id")
        private String itemId;
        @SerializedName("item_type")
        private int itemType;
        @SerializedName("content")
        private String content;
        /**
         * With Gson's default null handling a null list is left out of the JSON, while an empty
         * list is written as an empty array.
         */
        @SerializedName("rec_list")
        private List<RecListBean> recList;

        public int getTipoffType() {
            return tipoffType;
        }

        public void setTipoffType(int tipoffType) {
            this.tipoffType = tipoffType;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<RecListBean> getRecList() {
            return recList;
        }

        public void setRecList(List<RecListBean> recList) {
            this.recList = recList;
        }

        public static class RecListBean {

            /**
             * Every field here except fileType is a reference type, so an entry may set any mix of
             * video, image and link, and the unset ones are omitted when serialized with default
             * Gson settings.
             */
            @SerializedName("video")
            private VideoBean video;
            @SerializedName("file_type")
            private int fileType;
            @SerializedName("image")
            private ImageBean image;
            @SerializedName("link")
            private LinkBean link;

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public LinkBean getLink() {
                return link;
            }

            public void setLink(LinkBean link) {
                this.link = link;
            }

            public static class VideoBean {

                /**
                 * A double, so fractional values survive a round trip through JSON.
                 */
                @SerializedName("duration")
                private double duration;
                @SerializedName("key")
                private String key;

                public double getDuration() {
                    return duration;
                }

                public void setDuration(double duration) {
                    this.duration = duration;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            public static class ImageBean {

                @SerializedName("url")
                private String url;
                @SerializedName("key")
                private String key;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }
            }

            public static class LinkBean {

                @SerializedName("name")
                private String name;
                /**
                 * A primitive long, so a link whose size was never set still serializes a size of
                 * 0.
                 */
                @SerializedName("size")
                private long size;
                @SerializedName("url")
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getSize() {
                    return size;
                }

                public void setSize(long size) {
                    this.size = size;
                }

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
