// Stand-in for the payment SDK's Pitaya module: keeps the setup info and reports setup done.
package com.bytedance.pipo.pitaya;

import android.content.Context;

import com.bytedance.pitaya.api.PTYSetupCallback;
import com.bytedance.pitaya.api.bean.PTYSetupInfo;

public final class PipoPitayaService {
    public static final PipoPitayaService INSTANCE = new PipoPitayaService();
    public PTYSetupInfo setupInfo;

    public void init(Context context, PTYSetupInfo info, PTYSetupCallback callback) {
        setupInfo = info;
        callback.onResult(true, null);
    }
}
