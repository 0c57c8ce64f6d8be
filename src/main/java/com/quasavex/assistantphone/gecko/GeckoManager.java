package com.quasavex.assistantphone.gecko;

import android.app.Application;

import com.bytedance.forest.Forest;

import java.io.File;

/**
 * Offline web packages (Gecko) for the web containers. The pages read them through {@link #forest};
 * {@link #started} is set once the offline prefix is registered.
 */
public final class GeckoManager {
    public static final GeckoManager instance = new GeckoManager();
    public static volatile boolean started;
    public static Forest forest;

    private File rootDir;

    private GeckoManager() {
    }

    /** Prepares the offline package folder and the resource loader that serves from it. */
    public void init(Application application) {
        if (application == null || forest != null) {
            return;
        }
        rootDir = new File(new GeckoRegisterImpl().registerRootDir(application));
        rootDir.mkdirs();
        forest = new Forest(application, rootDir);
    }

    public File getRootDir() {
        return rootDir;
    }
}
