/*
 * Checks MessengerShareTemplateContent before the dialog builds its app call and throws
 * FacebookException at the first problem. It checks in this order: empty page id, missing element,
 * empty element title, then, for a button that is present, an empty button title and, for URL
 * buttons, a null URL.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.facebook.share.model.ShareMessengerActionButton;
import com.facebook.share.model.ShareMessengerURLActionButton;

public class MessengerShareValidation {

    public static void validateParam(MessengerShareTemplateContent content){
        if(Utility.isNullOrEmpty(content.getPageId())){
            throw new FacebookException("Page Id must not null or empty");
        }

        if(content.getGenericTemplateElement()==null){
            throw new FacebookException("template element must not null");
        }

        if(Utility.isNullOrEmpty(content.getGenericTemplateElement().getTitle())){
            throw new FacebookException("element title must not null or empty");
        }

        validateShareMessengerActionButton(content.getGenericTemplateElement().getButton());
    }

    /**
     * A missing button is allowed, and only a present one is checked.
     */
    private static void validateShareMessengerActionButton(ShareMessengerActionButton button){
        if(button==null){
            return;
        }
        if(Utility.isNullOrEmpty(button.getTitle())){
            throw new FacebookException("element button title must not null or empty");
        }
        // Other button types pass once their title is non-empty.
        if(button instanceof  ShareMessengerURLActionButton){
            validateShareMessengerURLActionButton((ShareMessengerURLActionButton) button);
        }
    }

    private static void validateShareMessengerURLActionButton(ShareMessengerURLActionButton button){
        if(button.getUrl()==null){
            throw new FacebookException("button url must not null");
        }
    }
}
