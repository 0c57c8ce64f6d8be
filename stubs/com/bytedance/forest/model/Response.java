// Stand-in for a Forest response: the offline file as a WebView response.
package com.bytedance.forest.model;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Response {
    private final String url;
    private final File file;

    public Response(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public WebResourceResponse provideWebResourceResponse() {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try {
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8",
                    new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
