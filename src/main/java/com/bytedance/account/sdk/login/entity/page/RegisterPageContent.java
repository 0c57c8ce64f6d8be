/*
 * Builds the registration page's settings from a JSON config and can write them back out as JSON.
 * The static parser picks the "register" object, and the private constructor reads its "common"
 * object into immutable fields: a title, a tip, a checkbox flag and selector name, a privacy text
 * with clickable text/url pairs, and a list of extra agreements. The getters serve the protocol
 * config interfaces. createCommonJson writes the same fields onto the parent's JSON, and equals
 * and hashCode compare that same set of fields.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPageContent extends PageContent implements IProtocolConfig, IAdditionalProtocolConfig {

    private final String mCommonPageTitle;
    private final String mCommonPageTip;
    private final boolean mShouldDisplayCheckBox;
    private final String mProtocolCheckBoxSelectorName;
    private final String mPrivacyText;
    /**
     * Each pair holds a link's text first and its url second; null when the config has no
     * non-empty clickableTexts array.
     */
    private final List<Pair<String, String>> mPrivacyClickableTexts;
    /**
     * Null when additionalAgreements is absent or empty; otherwise holds only the entries that had
     * both an identifier and a privacy text, so it can be an empty list.
     */
    private final List<AdditionalProtocolContent> mAdditionalProtocolContentList;


    /**
     * Returns null when the config has no "register" object, so callers must handle a missing
     * page.
     */
    public static RegisterPageContent parseLoginPageContent(Context context, JSONObject jsonObject) {
        JSONObject registerJson = jsonObject.optJSONObject("register");
        if (registerJson != null) {
            return new RegisterPageContent(context, registerJson);
        }
        return null;
    }

    private RegisterPageContent(Context context, JSONObject jsonObject) {
        // The parent receives the "common" object too, which may be null; it is read again below
        // for this class's own fields.
        super(context, jsonObject.optJSONObject("common"));

        JSONObject commonJson = jsonObject.optJSONObject("common");
        if (commonJson == null) {
            mCommonPageTitle = null;
            mCommonPageTip = null;
            mShouldDisplayCheckBox = false;
            // Without a "common" object every field stays empty except the selector name, which
            // still falls back to the value from getDefaultProtocolCheckBoxSelectorName.
            mProtocolCheckBoxSelectorName = getDefaultProtocolCheckBoxSelectorName(context);
            mPrivacyText = null;
            mPrivacyClickableTexts = null;
            mAdditionalProtocolContentList = null;
        } else {
            // optString returns an empty string, not null, for a missing key, so once "common"
            // exists the title and tip are non-null and createCommonJson writes them even when
            // blank.
            mCommonPageTitle = commonJson.optString("pageTitle");
            mCommonPageTip = commonJson.optString("pageTip");
            // Any non-zero value turns the checkbox on: 2 gives true, while 0 or a missing key
            // gives false.
            mShouldDisplayCheckBox = commonJson.optInt("shouldDisplayCheckBox") != 0;
            // The null fallback lets both a missing and an empty name use the default; for example
            // "" yields the default name, not "".
            String protocolCheckBoxSelectorName = commonJson.optString("protocolCheckBoxSelectorName", null);
            mProtocolCheckBoxSelectorName = TextUtils.isEmpty(protocolCheckBoxSelectorName) ? getDefaultProtocolCheckBoxSelectorName(context) : protocolCheckBoxSelectorName;

            JSONObject agreementsJson = commonJson.optJSONObject("agreements");
            if (agreementsJson != null) {
                mPrivacyText = agreementsJson.optString("privacyText");
                JSONArray clickableTextsJson = agreementsJson.optJSONArray("clickableTexts");
                // An empty array is stored as null rather than an empty list; entries that are not
                // objects are skipped, and a missing text or url becomes "".
                if (clickableTextsJson != null && clickableTextsJson.length() > 0) {
                    mPrivacyClickableTexts = new ArrayList<>();
                    for (int i = 0; i < clickableTextsJson.length(); i++) {
                        JSONObject item = clickableTextsJson.optJSONObject(i);
                        if (item != null) {
                            mPrivacyClickableTexts.add(new Pair<>(item.optString("text"), item.optString("url")));
                        }
                    }
                } else {
                    mPrivacyClickableTexts = null;
                }
            } else {
                mPrivacyText = null;
                mPrivacyClickableTexts = null;
            }

            JSONArray jsonArray = commonJson.optJSONArray("additionalAgreements");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<AdditionalProtocolContent> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        String identifier = item.optString("identifier");
                        String privacyText = item.optString("privacyText");
                        // Unlike shouldDisplayCheckBox, only exactly 1 counts as checked, so a
                        // value of 2 gives false here.
                        boolean isDefaultChecked = item.optInt("isDefaultChecked", 0) == 1;
                        // Entries lacking either field are dropped, so [{"identifier":"a"}] yields
                        // an empty list, not null.
                        if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(privacyText)) {
                            list.add(new AdditionalProtocolContent(identifier, privacyText, isDefaultChecked));
                        }
                    }
                }
                mAdditionalProtocolContentList = list;
            } else {
                mAdditionalProtocolContentList = null;
            }
        }
    }

    public String getPageTitle() {
        return mCommonPageTitle;
    }

    public String getPageTip() {
        return mCommonPageTip;
    }

    @Override
    public String getProtocolCheckBoxSelectorName() {
        return mProtocolCheckBoxSelectorName;
    }

    @Override
    public boolean getShouldDisplayCheckBox() {
        return mShouldDisplayCheckBox;
    }

    /**
     * These old-format getters return null; this page reports useNewAgreements as true and serves
     * its text through getPrivacyTextNew and getClickableTexts instead.
     */
    @Override
    public String getCarriersProtocolText(String carrierUrl) {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getPrivacyTextNew() {
        return mPrivacyText;
    }

    @Override
    public String getUserProtocolUrl() {
        return null;
    }

    @Override
    public String getAgreementPrefixText() {
        return null;
    }

    @Override
    public boolean useNewAgreements() {
        return true;
    }

    @Override
    public List<Pair<String, String>> getClickableTexts() {
        return mPrivacyClickableTexts;
    }

    @Override
    public List<AdditionalProtocolContent> getAdditionalProtocolContent() {
        return mAdditionalProtocolContentList;
    }

    @Override
    @NonNull
    public JSONObject createCommonJson() {
        // Starts from the parent's JSON so the shared keys are kept and this page's keys are added
        // to the same object.
        JSONObject jsonObject = super.createCommonJson();
        try {
            if (mCommonPageTitle != null) {
                jsonObject.put("pageTitle", mCommonPageTitle);
            }
            if (mCommonPageTip != null) {
                jsonObject.put("pageTip", mCommonPageTip);
            }
            // Written as 1 or 0 so that parsing it again with the non-zero check gives back the
            // same boolean.
            jsonObject.put("shouldDisplayCheckBox", mShouldDisplayCheckBox ? 1 : 0);
            jsonObject.put("protocolCheckBoxSelectorName", mProtocolCheckBoxSelectorName);
            // The agreements object is written if either part exists; Android's JSONObject.put
            // with a null value removes the key, so a null privacyText leaves it out.
            if (mPrivacyText != null || mPrivacyClickableTexts != null) {
                JSONObject agreementsJson = new JSONObject();
                agreementsJson.put("privacyText", mPrivacyText);
                if (mPrivacyClickableTexts != null) {
                    JSONArray clickableTextsJson = new JSONArray();
                    for (Pair<String, String> pair : mPrivacyClickableTexts) {
                        JSONObject pairJson = new JSONObject();
                        pairJson.put("text", pair.first);
                        pairJson.put("url", pair.second);
                        clickableTextsJson.put(pairJson);
                    }
                    agreementsJson.put("clickableTexts", clickableTextsJson);
                }
                jsonObject.put("agreements", agreementsJson);
            }
            if (mAdditionalProtocolContentList != null) {
                JSONArray additionalJson = new JSONArray();
                for (AdditionalProtocolContent content : mAdditionalProtocolContentList) {
                    JSONObject contentJson = new JSONObject();
                    contentJson.put("identifier", content.getIdentifier());
                    contentJson.put("privacyText", content.getPrivacyText());
                    contentJson.put("isDefaultChecked", content.isDefaultChecked() ? 1 : 0);
                    additionalJson.put(contentJson);
                }
                jsonObject.put("additionalAgreements", additionalJson);
            }

        } catch (JSONException e) {
            // On a JSONException the keys written before the failure stay, and the partly filled
            // object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public boolean equals(Object o) {
        // Only when the parent's equals accepts o is it cast to this type; the comparison then
        // covers every field this class adds.
        if (!super.equals(o)) {
            return false;
        }

        RegisterPageContent that = (RegisterPageContent) o;

        return mShouldDisplayCheckBox == that.mShouldDisplayCheckBox &&
                CommonUtils.equals(mCommonPageTitle, that.mCommonPageTitle) &&
                CommonUtils.equals(mCommonPageTip, that.mCommonPageTip) &&
                CommonUtils.equals(mProtocolCheckBoxSelectorName, that.mProtocolCheckBoxSelectorName) &&
                CommonUtils.equals(mPrivacyText, that.mPrivacyText) &&
                CommonUtils.equals(mPrivacyClickableTexts, that.mPrivacyClickableTexts) &&
                CommonUtils.equals(mAdditionalProtocolContentList, that.mAdditionalProtocolContentList);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, on top of the parent's hash, so equal
        // objects share a hash code.
        return CommonUtils.hash(super.hashCode(),
                mCommonPageTitle, mCommonPageTip, mShouldDisplayCheckBox,
                mProtocolCheckBoxSelectorName, mPrivacyText, mPrivacyClickableTexts, mAdditionalProtocolContentList);
    }
}
