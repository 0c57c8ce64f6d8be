/*
 * Read-only contract for protocol display settings: the checkbox, agreement URLs and prefix text,
 * per-carrier text, and the newer format with clickable text and URL pairs.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.util.Pair;

import java.util.List;

public interface IProtocolConfig {
    boolean getShouldDisplayCheckBox();
    String getProtocolCheckBoxSelectorName();
    String getPrivacyUrl();
    String getPrivacyTextNew();
    String getUserProtocolUrl();
    String getAgreementPrefixText();
    String getCarriersProtocolText(String carrier);
    /**
     * Tells callers whether to render from the new-format texts instead of the URL fields.
     */
    boolean useNewAgreements();

    List<Pair<String/* 显示文案 */, String/* 点击后跳转的url */>> getClickableTexts();
}
