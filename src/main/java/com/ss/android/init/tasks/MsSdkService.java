package com.ss.android.init.tasks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.mssdk.CollectMode;
import com.bytedance.mpaas.mssdk.IMsSdkService;

/**
 * The security SDK service: keeps the collect mode and the device and install ids it is told, and
 * logs the events it would report.
 */
public class MsSdkService implements IMsSdkService {
    private static final String TAG = "MsSdkService";
    public CollectMode collectMode = CollectMode.Normal;
    public String did = "";
    public String iid = "";

    @Override
    public void collectModeUpdate(CollectMode mode) {
        collectMode = mode;
        Logger.i(TAG, "collect mode " + mode);
    }

    @Override
    public void report(String event) {
        Logger.i(TAG, "report " + event);
    }

    @Override
    public void reportColdStart() {
        report("cold_start");
    }

    @Override
    public void reportDidIidUpdate(String did, String iid) {
        this.did = did;
        this.iid = iid;
        Logger.i(TAG, "did " + did + " iid " + iid);
    }

    @Override
    public void reportLogin() {
        report("login");
    }
}
