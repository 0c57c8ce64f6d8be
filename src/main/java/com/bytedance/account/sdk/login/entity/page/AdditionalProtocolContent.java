/*
 * Immutable value describing one extra protocol entry: an identifier, the text shown for it, and
 * whether its checkbox starts checked. Equality and hashing cover exactly these three fields, so
 * two entries built from the same values compare equal and hash alike.
 */
package com.bytedance.account.sdk.login.entity.page;

import com.bytedance.account.sdk.login.util.CommonUtils;

public class AdditionalProtocolContent {
    private final String identifier;
    private final String privacyText;
    private final boolean isDefaultChecked;

    public AdditionalProtocolContent(String identifier, String privacyText, boolean isDefaultChecked) {
        this.identifier = identifier;
        this.privacyText = privacyText;
        this.isDefaultChecked = isDefaultChecked;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public boolean isDefaultChecked() {
        return isDefaultChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {//equals方法我们用“==”比较两个内容判断是否是相同的引用
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdditionalProtocolContent that = (AdditionalProtocolContent) o;
        return CommonUtils.equals(identifier, that.identifier)
                && CommonUtils.equals(privacyText, that.privacyText)
                && isDefaultChecked == that.isDefaultChecked;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return CommonUtils.hash(identifier, privacyText, isDefaultChecked);
    }
}
