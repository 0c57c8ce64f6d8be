/*
 * Turns the "login" JSON object into the login page's settings and can write them back as JSON.
 * The constructor reads the "common" section into the title, the protocol check box, the old
 * "agreements" urls, the newer "agreementsNew" texts, the page tip, the login order and the
 * third-party platforms. Each LoginItem section found at the top level of the same object is kept
 * as raw JSON under its page type. createCommonJson and toJsonObject rebuild those sections.
 * equals and hashCode cover the protocol fields and the raw sections only.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.entity.ThirdPartyConfig;
import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login page content. The "common" section feeds both protocol interfaces and sets the page tip,
 * the login order and the third-party platforms. The per-page sections ("password", "sms", ...)
 * are kept as raw JSON keyed by page type.
 */
public class LoginPageContent extends PageContent implements IProtocolConfig, ICarrierProtocolConfig {
    // Common
    private final String mCommonPageTitle;

    /**
     * Read as an int where any non-zero value means true; createCommonJson writes it back as 1 or
     * 0.
     */
    private final boolean mShouldDisplayCheckBox;
    /**
     * Falls back to the default selector name when the key is missing or empty, so it is not null
     * unless that default is.
     */
    private final String mProtocolCheckBoxSelectorName;

    private final String mPrivacyUrl;
    private final String mUserProtocolUrl;
    /**
     * Comes from "prefixText" or else from the account_x_protocol_prefix_text string resource, so
     * it is non-null after construction.
     */
    private final String mAgreementPrefixText;
    private final String mTelecomProtocolUrl;
    private final String mMobileProtocolUrl;
    private final String mUnicomProtocolUrl;
    private final String mPrivacyTextNew;
    /**
     * Carrier key to protocol text; null when "agreementsNew" or its "carriersText" object is
     * missing.
     */
    private final Map<String, String> mCarriersProtocolTexts;
    /**
     * Pairs of (text, url) in array order; null when the array is missing or empty, and array
     * entries that are not objects are skipped.
     */
    private final List<Pair<String, String>> mClickableTexts;

    // 各种具体方式对应的页面内容内容
    private final Map<Integer, JSONObject> mConcretePageContent;
    private final String mCommonPageTip;
    /**
     * Never empty after construction, because an order with no known keys falls back to every
     * LoginItem.
     */
    private final List<LoginItem> mLoginOrder;
    /**
     * Platform names kept in array order, with duplicates and empty strings left as they are.
     */
    private final List<String> mThirdPartyPlatform;
    private final Map<String, ThirdPartyConfig> mThirdPartyConfigMap;

    /** The login pages, by their page type and their key in the config. */
    public enum LoginItem {
        /**
         * The type numbers are the keys of mConcretePageContent, and the key strings name both the
         * raw sections and the "loginOrder" entries.
         */
        SAFE_ENV(1, "safeEnv"), SHARE(2, "share"), CARRIER_ONE_KEY(3, "carrierOneKey"), SMS(4, "sms"),
        PASSWORD(5, "password"), EMAIL(6, "email");

        public final int type;
        public final String key;

        LoginItem(int type, String key) {
            this.type = type;
            this.key = key;
        }

        /**
         * Linear search over the six items; an unknown type such as 7 gives null.
         */
        public static LoginItem parseByType(int type) {
            for (LoginItem item : values()) {
                if (item.type == type) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Exact, case-sensitive match, so "SMS" or a null key gives null rather than SMS.
         */
        public static LoginItem parseByKey(String key) {
            for (LoginItem item : values()) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
            return null;
        }
    }

    public String getCommonPageTip() {
        return mCommonPageTip;
    }

    public List<LoginItem> getLoginOrder() {
        return mLoginOrder;
    }

    public List<String> getThirdPartyPlatform() {
        return mThirdPartyPlatform;
    }

    public Map<String, ThirdPartyConfig> getThirdPartyConfigMap() {
        return mThirdPartyConfigMap;
    }

    private LoginPageContent(Context context, JSONObject jsonObject) {
        // The superclass gets the "common" object, which may be null when the section is missing.
        super(context, jsonObject.optJSONObject("common"));

        JSONObject jsonObjectCommon = jsonObject.optJSONObject("common");
        // Without a "common" section, every url and text is null, the check box is hidden, and the
        // selector name and prefix text take their defaults.
        if (jsonObjectCommon == null) {
            mCommonPageTitle                = null;
            mShouldDisplayCheckBox          = false;
            mProtocolCheckBoxSelectorName   = getDefaultProtocolCheckBoxSelectorName(context);

            mPrivacyUrl                     = null;
            mUserProtocolUrl                = null;
            mAgreementPrefixText            = context.getString(com.bytedance.account.sdk.login.R.string.account_x_protocol_prefix_text);
            mTelecomProtocolUrl             = null;
            mMobileProtocolUrl              = null;
            mUnicomProtocolUrl              = null;

            mPrivacyTextNew                 = null;
            mCarriersProtocolTexts          = null;
            mClickableTexts                 = null;
        } else {
            // Common
            mCommonPageTitle = jsonObjectCommon.optString("pageTitle");
            // optInt gives 0 for a missing or non-numeric value, which hides the check box.
            mShouldDisplayCheckBox = jsonObjectCommon.optInt("shouldDisplayCheckBox") != 0;
            // A null fallback lets isEmpty on the next line treat a missing key and "" alike.
            String name = jsonObjectCommon.optString("protocolCheckBoxSelectorName", null);
            mProtocolCheckBoxSelectorName = TextUtils.isEmpty(name) ? getDefaultProtocolCheckBoxSelectorName(context) : name;

            JSONObject agreements = jsonObjectCommon.optJSONObject("agreements");
            if (agreements != null) {
                mPrivacyUrl                     = agreements.optString("privacyUrl", null);
                mUserProtocolUrl                = agreements.optString("userProtocolUrl", null);
                mAgreementPrefixText            = agreements.optString("prefixText", context
                        .getString(com.bytedance.account.sdk.login.R.string.account_x_protocol_prefix_text));
                mTelecomProtocolUrl             = agreements.optString("telecomProtocolUrl", null);
                mMobileProtocolUrl              = agreements.optString("mobileProtocolUrl", null);
                mUnicomProtocolUrl              = agreements.optString("unicomProtocolUrl", null);
            } else {
                mPrivacyUrl                     = null;
                mUserProtocolUrl                = null;
                mAgreementPrefixText            = context.getString(com.bytedance.account.sdk.login.R.string.account_x_protocol_prefix_text);
                mTelecomProtocolUrl             = null;
                mMobileProtocolUrl              = null;
                mUnicomProtocolUrl              = null;
            }
            JSONObject agreementsNew = jsonObjectCommon.optJSONObject("agreementsNew");
            if (agreementsNew != null) {
                // Without a fallback, a missing "privacyText" becomes "" rather than null, so
                // useNewAgreements returns false for it.
                mPrivacyTextNew = agreementsNew.optString("privacyText");
                JSONObject carriersTexts = agreementsNew.optJSONObject("carriersText");
                if (carriersTexts != null) {
                    mCarriersProtocolTexts = new HashMap<>();
                    Iterator<String> carriers = carriersTexts.keys();
                    while (carriers.hasNext()) {
                        String carrier = carriers.next();
                        // Each carrier key maps to its value as a string, so a non-string value is
                        // stored as its text form.
                        mCarriersProtocolTexts.put(carrier, carriersTexts.optString(carrier));
                    }
                } else {
                    mCarriersProtocolTexts = null;
                }
                JSONArray clickableTexts = agreementsNew.optJSONArray("clickableTexts");
                // An empty array is treated like a missing one, so createCommonJson then writes no
                // "clickableTexts".
                if (clickableTexts != null && clickableTexts.length() > 0) {
                    mClickableTexts = new ArrayList<>();
                    for (int i = 0; i < clickableTexts.length(); i++) {
                        JSONObject clickableText = clickableTexts.optJSONObject(i);
                        if (clickableText != null) {
                            Pair<String, String> temp = new Pair<>(clickableText.optString("text"),
                                    clickableText.optString("url"));
                            mClickableTexts.add(temp);
                        }
                    }
                } else {
                    mClickableTexts = null;
                }
            } else {
                mPrivacyTextNew         = null;
                mCarriersProtocolTexts  = null;
                mClickableTexts         = null;
            }
        }

        // 各种绑定方式对应的页面内容
        mConcretePageContent = new HashMap<>();
        // The per-page sections sit beside "common" rather than inside it; items without a section
        // get no entry.
        for (LoginItem item : LoginItem.values()) {
            JSONObject content = jsonObject.optJSONObject(item.key);
            if (content != null) {
                mConcretePageContent.put(item.type, content);
            }
        }
        // Null both when "common" is missing and when it has no "pageTip".
        mCommonPageTip = jsonObjectCommon == null ? null : jsonObjectCommon.optString("pageTip", null);
        mLoginOrder = new ArrayList<>();
        JSONArray order = jsonObjectCommon == null ? null : jsonObjectCommon.optJSONArray("loginOrder");
        if (order != null) {
            for (int i = 0; i < order.length(); i++) {
                // Unknown keys are dropped and repeats are kept, so ["sms", "foo", "sms"] gives
                // [SMS, SMS].
                LoginItem item = LoginItem.parseByKey(order.optString(i));
                if (item != null) {
                    mLoginOrder.add(item);
                }
            }
        }
        // With no usable entries, the order is the enum order: SAFE_ENV, SHARE, CARRIER_ONE_KEY,
        // SMS, PASSWORD, EMAIL.
        if (mLoginOrder.isEmpty()) {
            mLoginOrder.addAll(Arrays.asList(LoginItem.values()));
        }
        mThirdPartyPlatform = new ArrayList<>();
        mThirdPartyConfigMap = new HashMap<>();
        JSONArray thirdParty = jsonObjectCommon == null ? null : jsonObjectCommon.optJSONArray("thirdParty");
        if (thirdParty != null) {
            for (int i = 0; i < thirdParty.length(); i++) {
                // Entries are read with optString, so non-string values are stored as text.
                mThirdPartyPlatform.add(thirdParty.optString(i));
            }
        }
        JSONObject thirdPartyConfig = jsonObjectCommon == null ? null : jsonObjectCommon.optJSONObject("thirdPartyConfig");
        if (thirdPartyConfig != null) {
            Iterator<String> platforms = thirdPartyConfig.keys();
            while (platforms.hasNext()) {
                String platform = platforms.next();
                // The value passed is null when a platform's entry is not a JSON object; a
                // repeated key is impossible in one JSONObject.
                mThirdPartyConfigMap.put(platform, new ThirdPartyConfig(thirdPartyConfig.optJSONObject(platform)));
            }
        }
    }

    /**
     * Returns null when there is no "login" object, and callers must check for it.
     */
    public static LoginPageContent parseLoginPageContent(Context context, JSONObject jsonObject) {
        // Only the "login" object is parsed, and its absence gives null rather than an empty page.
        JSONObject loginContent = jsonObject.optJSONObject("login");
        return loginContent == null ? null
                : new LoginPageContent(context, loginContent);
    }

    @Override
    public boolean equals(Object o) {
        // The cast below is reached only when super.equals returned true.
        if (!super.equals(o)) return false;
        LoginPageContent that = (LoginPageContent) o;
        // The page tip, login order and third-party fields take no part in equality, matching
        // hashCode. The raw sections go through a helper because JSONObject does not override
        // equals.
        return mShouldDisplayCheckBox == that.mShouldDisplayCheckBox
                && CommonUtils.equals(mCommonPageTitle, that.mCommonPageTitle)
                && CommonUtils.equals(mProtocolCheckBoxSelectorName, that.mProtocolCheckBoxSelectorName)
                && CommonUtils.equals(mPrivacyUrl, that.mPrivacyUrl)
                && CommonUtils.equals(mUserProtocolUrl, that.mUserProtocolUrl)
                && CommonUtils.equals(mAgreementPrefixText, that.mAgreementPrefixText)
                && CommonUtils.equals(mTelecomProtocolUrl, that.mTelecomProtocolUrl)
                && CommonUtils.equals(mMobileProtocolUrl, that.mMobileProtocolUrl)
                && CommonUtils.equals(mUnicomProtocolUrl, that.mUnicomProtocolUrl)
                && CommonUtils.equals(mPrivacyTextNew, that.mPrivacyTextNew)
                && CommonUtils.equals(mCarriersProtocolTexts, that.mCarriersProtocolTexts)
                && CommonUtils.equals(mClickableTexts, that.mClickableTexts)
                && CommonUtils.isMapOfJsonObjectValueEquals(mConcretePageContent, that.mConcretePageContent);
    }

    @Override
    public String getAgreementPrefixText() {
        return mAgreementPrefixText;
    }

    @Override
    public String getCarriersProtocolText(String carrier) {
        // Null both when no carrier texts were parsed and when this carrier has none.
        if (mCarriersProtocolTexts != null) {
            return mCarriersProtocolTexts.get(carrier);
        }
        return null;
    }

    @Override
    public List<Pair<String, String>> getClickableTexts() {
        return mClickableTexts;
    }

    public String getCommonPageTitle() {
        return mCommonPageTitle;
    }

    public Map<Integer, JSONObject> getConcretePageContent() {
        return mConcretePageContent;
    }

    @Override
    public String getMobileProtocolUrl() {
        return mMobileProtocolUrl;
    }

    @Override
    public String getPrivacyTextNew() {
        return mPrivacyTextNew;
    }

    @Override
    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    @Override
    public String getProtocolCheckBoxSelectorName() {
        return mProtocolCheckBoxSelectorName;
    }

    @Override
    public boolean getShouldDisplayCheckBox() {
        return mShouldDisplayCheckBox;
    }

    @Override
    public String getTelecomProtocolUrl() {
        return mTelecomProtocolUrl;
    }

    @Override
    public String getUnicomProtocolUrl() {
        return mUnicomProtocolUrl;
    }

    @Override
    public String getUserProtocolUrl() {
        return mUserProtocolUrl;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so the two must change together.
        return CommonUtils.hash(
                super.hashCode(), mShouldDisplayCheckBox, mCommonPageTitle, mProtocolCheckBoxSelectorName,
                mPrivacyUrl, mUserProtocolUrl, mAgreementPrefixText, mTelecomProtocolUrl, mMobileProtocolUrl, mUnicomProtocolUrl,
                mPrivacyTextNew, mCarriersProtocolTexts, mClickableTexts,
                CommonUtils.getMapOfJsonObjectValueHashCode(mConcretePageContent)
        );
    }

    @Override
    public boolean useNewAgreements() {
        // True only for a non-empty "privacyText"; a missing key gives "" and so false.
        return !TextUtils.isEmpty(mPrivacyTextNew);
    }

    @NonNull
    @Override
    public JSONObject createCommonJson() {
        // Builds on the superclass's common JSON, adding the login-specific keys to it.
        JSONObject jsonObject = super.createCommonJson();
        try {
            jsonObject.put("pageTitle", mCommonPageTitle);
            jsonObject.put("shouldDisplayCheckBox", mShouldDisplayCheckBox ? 1 : 0);
            jsonObject.put("protocolCheckBoxSelectorName", mProtocolCheckBoxSelectorName);
            // mAgreementPrefixText always has a value here, so "agreements" is written even when
            // every url is null. JSONObject.put with a null value stores no key for it, so null
            // urls are left out.
            if (mAgreementPrefixText != null || mPrivacyUrl != null || mUserProtocolUrl != null
                    || mMobileProtocolUrl != null || mTelecomProtocolUrl != null || mUnicomProtocolUrl !=null) {
                JSONObject agreements = new JSONObject();
                agreements.put("prefixText",        mAgreementPrefixText);
                agreements.put("privacyUrl",        mPrivacyUrl);
                agreements.put("userProtocolUrl",  mUserProtocolUrl);
                agreements.put("mobileProtocolUrl",  mMobileProtocolUrl);
                agreements.put("telecomProtocolUrl",  mTelecomProtocolUrl);
                agreements.put("unicomProtocolUrl",  mUnicomProtocolUrl);
                jsonObject.put("agreements", agreements);
            }
            // mPrivacyTextNew is "" rather than null whenever "agreementsNew" was parsed, so that
            // object is written back even without carrier or clickable texts.
            if (mPrivacyTextNew != null || mCarriersProtocolTexts != null || mClickableTexts != null) {
                JSONObject agreementsNew = new JSONObject();
                agreementsNew.put("privacyText", mPrivacyTextNew);
                if (mCarriersProtocolTexts != null) {
                    JSONObject carriersText = new JSONObject();
                    for (Map.Entry<String, String> entry : mCarriersProtocolTexts.entrySet()) {
                        carriersText.put(entry.getKey(), entry.getValue());
                    }
                    agreementsNew.put("carriersText", carriersText);
                }
                if (mClickableTexts != null) {
                    JSONArray clickableTexts = new JSONArray();
                    for (Pair<String, String> p : mClickableTexts) {
                        JSONObject clickableText = new JSONObject();
                        clickableText.put("text", p.first);
                        clickableText.put("url", p.second);
                        clickableTexts.put(clickableText);
                    }
                    agreementsNew.put("clickableTexts", clickableTexts);
                }
                jsonObject.put("agreementsNew", agreementsNew);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        // Adds each raw section back under its LoginItem key, the reverse of the constructor's
        // loop, so parsing this output gives the same sections.
        JSONObject jsonObject = super.toJsonObject();
        try {
            for (LoginItem item : LoginItem.values()) {
                // Keyed by the item's type number, as the constructor stored it.
                if (getConcretePageContent().containsKey(item.type)) {
                    jsonObject.put(item.key, getConcretePageContent().get(item.type));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
