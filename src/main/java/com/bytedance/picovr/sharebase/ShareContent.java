package com.bytedance.picovr.sharebase;

/**
 * What is shared to another app; T is the data each kind carries.
 */
public abstract class ShareContent<T> {
    public final T data;

    protected ShareContent(T data) {
        this.data = data;
    }

    /** Plain text. */
    public static final class PlainText extends ShareContent<String> {
        public final String text;

        public PlainText(String text) {
            super(text);
            this.text = text;
        }
    }

    /** A local image file. */
    public static final class Image extends ShareContent<ImageData> {
        public Image(ImageData imageData) {
            super(imageData);
        }
    }

    /** A web link with its title, description and cover. */
    public static final class Link extends ShareContent<LinkData> {
        public Link(LinkData linkData) {
            super(linkData);
        }
    }
}
