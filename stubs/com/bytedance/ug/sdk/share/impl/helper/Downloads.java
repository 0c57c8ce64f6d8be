// Stand-in for the ug share SDK: fetches a shared file off the main thread and answers on it.
package com.bytedance.ug.sdk.share.impl.helper;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.impl.utils.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class Downloads {
    interface Result {
        void onDone(File file);
    }

    static void fetch(final String url, final String name, final Result result) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    File out = new File(ToolUtils.getApplication().getCacheDir(), name);
                    try (InputStream in = new URL(url).openStream(); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            os.write(buf, 0, n);
                        }
                    }
                    file = out;
                } catch (Exception ignored) {
                }
                final File done = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onDone(done);
                    }
                });
            }
        }).start();
    }
}
