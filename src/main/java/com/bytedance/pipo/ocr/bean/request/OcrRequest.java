/*
 * Holds the fields of one OCR request and turns them into the name/value pairs that are sent.
 * buildParams produces three pairs: biz_content, which is a JSON string holding merchant_user_id,
 * nonce and image_base64, then merchant_id and request_time. Any field that is null becomes an
 * empty string. The header map is created empty by the constructor but is not read by buildParams.
 */
package com.bytedance.pipo.ocr.bean.request;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class OcrRequest {

    private Map<String, String> requestHeaders;
    private String requestTime;
    private String imageBase64;
    private String merchantId;
    private String merchantUserId;
    private String nonce;

    public OcrRequest(String mMerchantUserId, String mNonce) {
        requestHeaders = new LinkedHashMap<>();
        this.merchantUserId = mMerchantUserId;
        this.nonce = mNonce;
    }

    /**
     * Builds the JSON with null fields sent as "". Any exception from put is swallowed, so the
     * caller may get a partly filled object rather than an error.
     */
    private JSONObject getBizContentObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("merchant_user_id", merchantUserId == null ? "" : merchantUserId);
            object.put("nonce", nonce == null ? "" : nonce);
            object.put("image_base64", imageBase64 == null ? "" : imageBase64);
        } catch (Throwable e) {
        }
        return object;
    }

    public List<Pair<String, String>> buildParams() {
        List<Pair<String, String>> params = new ArrayList<>();
        String bizContent = getBizContentObject().toString();

        // JSONObject escapes "/" as "\/"; the nonce value is sent unescaped
        int nonceStart = bizContent.indexOf("nonce");
        // A result of 0 or -1 leaves bizContent as it is. The key can't sit at index 0, because
        // the JSON text starts with an opening brace and a quote.
        if (nonceStart > 0) {
            StringBuilder sb = new StringBuilder();
            String noNonceString = bizContent.substring(0, nonceStart);
            sb.append(noNonceString);
            sb.append("nonce\":\"");

            // Skips the key and the eight characters of nonce":" so that the rest starts at the
            // first character of the value.
            String nonceString = bizContent.substring(nonceStart + "nonce\":\"".length());
            // The value ends at the next quote. For example, a nonce of a/b is serialized as a\/b;
            // this step cuts out a\/b and the next line restores a/b.
            int nonceEnd = nonceString.indexOf("\"");
            String nonceStringValue = nonceString.substring(0, nonceEnd);
            String spliteStrReplace = nonceStringValue.replace("\\/", "/");
            sb.append(spliteStrReplace);
            // Appends from the closing quote onward, so the other fields and the closing brace are
            // kept unchanged.
            sb.append(nonceString.substring(nonceEnd));
            bizContent = sb.toString();
        }

        // Pairs are added in a fixed order: biz_content first, then merchant_id, then
        // request_time.
        params.add(new Pair<>("biz_content", bizContent));
        params.add(new Pair<>("merchant_id", merchantId == null ? "" : merchantId));
        params.add(new Pair<>("request_time", requestTime == null ? "" : requestTime));
        return params;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public String toString() {
        // The text includes only the merchant user id and the nonce. The image data is left out.
        StringBuilder sb = new StringBuilder("BankCardRequest{mMerchantUserId='");
        sb.append(merchantUserId);
        sb.append('\'');
        sb.append(", mNonce='");
        sb.append(nonce);
        sb.append((char) '}');
        return sb.toString();
    }

}
