// Stand-in for the Pitaya on-device ML SDK: an optional module that loads its native part.
package com.bytedance.pitaya.modules;

import android.content.Context;

import com.bytedance.pitaya.api.PTYSoLoader;

import org.json.JSONException;

public abstract class SubModule {
    public abstract boolean load(Context context, PTYSoLoader soLoader, SubModuleErrorReporter errorReporter) throws JSONException;
}
