/*
 * Carries the OCR SDK's HTTP calls over TTNetUtils. Each method splits the URL into a
 * scheme-plus-host domain, sends the full URL with an empty extra-parameter map and the given
 * headers, and returns the response body. Any exception is logged and turned into "", so a failed
 * request and an empty body look the same to the caller. The request context is not used.
 */
package com.quasavex.assistantphone.ocr;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkClient;
import com.quasavex.assistantphone.base.utils.TTNetUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public final class OcrNetworkClient extends NetworkClient {

    @Override
    public String get(final String url, final Map<String, String> headers, final ReqContext reqContext) {
        try {
            Uri uri = Uri.parse(url);
            String domain = uri.getScheme() + "://" + uri.getHost();
            Map<String, String> extraParams = kotlin.collections.MapsKt.emptyMap();
            return TTNetUtils.getWithMapHeaders(false, domain, url, extraParams, headers).execute().body();
        } catch (Exception e) {
            Logger.d("OCRService", "pipo fetch error " + e.getLocalizedMessage());
        }

        return "";
    }

    @Override
    public String post(final String url, final List<Pair<String, String>> params,
                       final Map<String, String> headers, final ReqContext reqContext) {
        try {
            Uri uri = Uri.parse(url);
            String domain = uri.getScheme() + "://" + uri.getHost();
            Map<String, String> extraParams = kotlin.collections.MapsKt.emptyMap();
            JSONObject map = new JSONObject();
            if (params != null) {
                for (Pair<String, String> pair : params) {
                    // The pairs become a JSON object body rather than a form; a repeated name
                    // keeps only its last value.
                    map.put(pair.first, pair.second);
                }
            }
            return TTNetUtils.post(false, domain, url, extraParams, headers, map.toString()).execute().body();
        } catch (Exception e) {
            Logger.d("OCRService", "pipo fetch error " + e.getLocalizedMessage());
        }

        return "";
    }

    @Override
    public String post(final String url, final byte[] data,
                       final Map<String, String> headers, final ReqContext reqContext) {
        try {
            Uri uri = Uri.parse(url);
            String domain = uri.getScheme() + "://" + uri.getHost();
            Map<String, String> extraParams = kotlin.collections.MapsKt.emptyMap();
            // The byte array is passed on unchanged as the request body.
            return TTNetUtils.post(false, domain, url, extraParams, headers, data).execute().body();
        } catch (Exception e) {
            Logger.d("OCRService", "pipo fetch error " + e.getLocalizedMessage());
        }

        return "";
    }
}
