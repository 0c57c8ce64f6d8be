/*
 * Adds one generic-template element to the fields ShareContent keeps, such as the page id
 * MessengerShareDataHelper reads. Builder.build() copies the builder's element into the content,
 * and readFrom copies another content's base fields and element into a builder. A content rebuilt
 * from a Parcel gets only the ShareContent fields, so its element is null and toJson would fail on
 * it.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import android.os.Parcel;

import com.facebook.share.model.ShareContent;

/**
 * Messenger generic-template share content: the page id (from ShareContent) and one element.
 */
public class MessengerShareTemplateContent
        extends ShareContent<MessengerShareTemplateContent, MessengerShareTemplateContent.Builder> {
    private final MessengerShareTemplateElement genericTemplateElement;

    private MessengerShareTemplateContent(Builder builder) {
        super(builder);
        genericTemplateElement = builder.genericTemplateElement;
    }

    MessengerShareTemplateContent(Parcel parcel) {
        super(parcel);
        genericTemplateElement = null;
    }

    public MessengerShareTemplateElement getGenericTemplateElement() {
        return genericTemplateElement;
    }

    public static class Builder extends ShareContent.Builder<MessengerShareTemplateContent, Builder> {
        private MessengerShareTemplateElement genericTemplateElement;

        public Builder setGenericTemplateElement(MessengerShareTemplateElement element) {
            genericTemplateElement = element;
            return this;
        }

        @Override
        public MessengerShareTemplateContent build() {
            return new MessengerShareTemplateContent(this);
        }

        @Override
        public Builder readFrom(MessengerShareTemplateContent content) {
            // A null source leaves the builder unchanged instead of throwing.
            if (content == null) {
                return this;
            }
            return super.readFrom(content).setGenericTemplateElement(content.getGenericTemplateElement());
        }
    }
}
