/*
 * Sends one file as a multipart/form-data POST and returns the resulting Call. upload takes the
 * content type from params, wraps the file in a form part named "file", splits the URL into a
 * scheme-and-authority base and a path with its query, and turns the header map into a Header
 * list. post then creates an HttpApiService for that base and passes it the path, headers and
 * body. The class keeps no state beyond the shared INSTANCE.
 */
package com.quasavex.assistant.hybrid.core.dalnelio.uitl;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.quasavex.assistantphone.base.utils.HttpApiService;

import app.net.retrofit.SsRetrofitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传方案.
 */
public final class FileUploader {

    public static final FileUploader INSTANCE;

    /**
     * params and headers must be non-null, and only the "mediaType" entry of params is read.
     * Header values go through String.valueOf, so a null value is sent as the text "null".
     */
    public final Call<String> upload(final boolean xTtCommonParams, final String url,
            final Map<String, ? extends Object> params, final Map<String, ? extends Object> headers,
            final File file) {
        RequestBody fileBody;
        String 	fileMimeType = null;
        final Object mediaType = params.get("mediaType");
        if (mediaType != null) {
            fileMimeType = mediaType.toString();
        }
        if (fileMimeType == null) {
            fileMimeType = "image/jpeg";
        }
        // A type string that MediaType.parse cannot read leaves the part with a null media type.
        fileBody = RequestBody.create(MediaType.parse(fileMimeType), file);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",
            file.getName(), fileBody);

        // Each request gets a fresh random boundary, so every request uses its own part separator.
        String boundary = UUID.randomUUID().toString();

        final MultipartBody.Builder builder = new MultipartBody.Builder(boundary);
        builder.setType(MultipartBody.FORM);
        builder.addPart(filePart);

        RequestBody reqBody = builder.build();
        String baseUrl = "";
        final Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority();
        }
        String path = uri.getPath();
        if (uri.isHierarchical() && uri.getEncodedQuery() != null) {
            path = path + "?" + uri.getEncodedQuery();
        }
        Logger.d(TAG, "path: " + path);
        List<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, ? extends Object> header : headers.entrySet()) {
            headerList.add(new Header(header.getKey(), String.valueOf(header.getValue())));
        }
        return post(xTtCommonParams, baseUrl, path, headerList, reqBody);
    }

    public static final String TAG = "FileUploader";

    private final Call<String> post(
            @AddCommonParam boolean xTtCommonParams,
            String baseUrl, String path, List<Header> headers, RequestBody body) {

        // A new service is created on each call, bound to the base URL that upload worked out.
        HttpApiService apiService = SsRetrofitFactory.instance.createService(baseUrl, HttpApiService.class);
        return apiService.doPost(
            xTtCommonParams, path, new HashMap<>(), headers, body);
    }

    static {
        INSTANCE = new FileUploader();

    }
}
