/*
 * Immutable template element filled through Builder: chained setters collect title, subtitle,
 * image URI and button, and build() copies them into final fields. Nothing is validated, so any
 * field may be null; toJson skips a null subtitle, image or button. Each build() takes a snapshot,
 * so setter calls made later do not change elements already built.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import android.net.Uri;

import com.facebook.share.model.ShareMessengerActionButton;

/**
 * One element of a Messenger generic template: a title, an optional subtitle and image, and a
 * button.
 */
public class MessengerShareTemplateElement {
    private final String title;
    private final String subtitle;
    private final Uri imageUrl;
    private final ShareMessengerActionButton button;

    private MessengerShareTemplateElement(Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        imageUrl = builder.imageUrl;
        button = builder.button;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public ShareMessengerActionButton getButton() {
        return button;
    }

    public static class Builder {
        private String title;
        private String subtitle;
        private Uri imageUrl;
        private ShareMessengerActionButton button;

        /**
         * Each setter returns the builder for chaining; setting a field again replaces the earlier
         * value, and null clears it.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setButton(ShareMessengerActionButton button) {
            this.button = button;
            return this;
        }

        public MessengerShareTemplateElement build() {
            return new MessengerShareTemplateElement(this);
        }
    }
}
