/*
 * Uploads one file as a multipart form POST to a full URL. The URL is split into a base URL and a
 * path for a service that is created per call. uploadFile builds the body, converts the headers
 * and splits the URL. post creates the service and returns its Call to the caller.
 */
package com.quasavex.assistant.hybrid.utils;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.quasavex.assistantphone.base.utils.HttpApiService;

import app.sdk.net.util.ApiHelper;
import app.upload.net.retrofit.RetrofitUploadClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.ByteString;

public class ReportApi {

  /**
   * Posts the file as a single multipart part named "file", with the given request headers. Only
   * "mediaType" is read from params, and it defaults to "image/jpeg" when absent.
   */
  public static Call<String> uploadFile(boolean isOversea, String url, HashMap<String, String> params, HashMap<String, String> headers, File file){

    String mime = params.get("mediaType");
    if (mime == null)
      mime = "image/jpeg";

    // The whole file becomes the body of the part, sent under its own file name.
    RequestBody body = RequestBody.create(MediaType.parse(mime), file);

    MultipartBody.Part file_part = MultipartBody.Part.createFormData("file", file.getName(), body);

    // A fresh random UUID becomes the multipart boundary, so each upload gets its own.
    String unique_key = UUID.randomUUID().toString();

    // Multipart body holding the single file part
    ArrayList<MultipartBody.Part> parts = new ArrayList<>();
    // FORM is multipart/form-data, so the type check below passes. The non-empty check after the
    // single part is added passes as well.
    MediaType type = MultipartBody.FORM;
    Objects.requireNonNull(type, "type == null");
    if (!type.type().equals("multipart")) {
      throw new IllegalArgumentException("multipart != " + type);
    }
    parts.add(file_part);
    if (parts.isEmpty()) {
      throw new IllegalStateException("Multipart body must have at least one part.");
    }
    MultipartBody multipartBody = new MultipartBody(ByteString.encodeUtf8(unique_key), type, parts);

    Uri uri = Uri.parse(url);
    String basePath = uri.isHierarchical() ? uri.getScheme() + "://" + uri.getEncodedAuthority() : "";

    String path = uri.getEncodedQuery() == null ? uri.getPath() : uri.getPath() + "?" + uri.getEncodedQuery();
    Logger.d("ReportApi", "path: " + path);
    return post(isOversea, basePath, path, RetrofitUploadClient.toHeaderList(headers), multipartBody);
  }

  private static Call<String> post(@AddCommonParam boolean isOversea, String baseUrl,  String path, List<Header> headers, RequestBody body){
    // A service instance is built for the given base URL on every upload.
    HttpApiService apiService = ApiHelper.createApi(baseUrl, HttpApiService.class);
    // The extra query map is always empty.
    return apiService.doPost(isOversea, path, new HashMap<>(), headers, body);
  }
}
