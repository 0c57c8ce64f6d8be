// Stand-in for a Forest request: looks the bundle up under the offline root.
package com.bytedance.forest.model;

import java.io.File;

public class RequestOperation {
    private final File rootDir;
    private final String url;
    private final RequestParams params;

    public RequestOperation(File rootDir, String url, RequestParams params) {
        this.rootDir = rootDir;
        this.url = url;
        this.params = params;
    }

    /** Null when the channel or the file is missing. */
    public Response execute() {
        if (params == null || params.getChannel() == null || params.getBundle() == null) {
            return null;
        }
        File file = new File(new File(rootDir, params.getChannel()), params.getBundle());
        return file.isFile() ? new Response(url, file) : null;
    }
}
