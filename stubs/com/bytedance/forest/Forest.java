// Stand-in for the Forest resource loader: serves offline package files from <root>/<channel>/<bundle>.
package com.bytedance.forest;

import android.app.Application;

import com.bytedance.forest.model.RequestOperation;
import com.bytedance.forest.model.RequestParams;

import java.io.File;

public class Forest {
    private final Application application;
    private final File rootDir;

    public Forest(Application application, File rootDir) {
        this.application = application;
        this.rootDir = rootDir;
    }

    public RequestOperation createSyncRequest(String url, RequestParams params) {
        return new RequestOperation(rootDir, url, params);
    }
}
