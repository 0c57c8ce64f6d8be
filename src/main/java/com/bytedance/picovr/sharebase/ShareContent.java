package com.bytedance.picovr.sharebase;

/**
 * What is shared to another app.
 */
public abstract class ShareContent {

    /** Plain text. */
    public static final class PlainText extends ShareContent {
        public final String text;

        public PlainText(String text) {
            this.text = text;
        }
    }
}
