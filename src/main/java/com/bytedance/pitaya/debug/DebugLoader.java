/*
 * Loads the native debug library and then hands the native side a SocketCreator for opening debug
 * web sockets. A link failure is reported under the module's tag and makes load return false.
 */
package com.bytedance.pitaya.debug;

import android.content.Context;

import com.bytedance.pitaya.api.PTYSoLoader;
import com.bytedance.pitaya.debug.socket.SocketCreator;
import com.bytedance.pitaya.modules.SubModule;
import com.bytedance.pitaya.modules.SubModuleErrorReporter;

import org.json.JSONException;

public final class DebugLoader extends SubModule {
    public final native void setWebSocketCreator(SocketCreator socketCreator);

    @Override
    public boolean load(Context context, PTYSoLoader soLoader, SubModuleErrorReporter errorReporter) throws JSONException {
        boolean loaded;
        try {
            soLoader.loadSo("PitayaDebug");
            // The setter is itself native, so it only links once loadSo has succeeded; calling it
            // earlier would throw UnsatisfiedLinkError.
            setWebSocketCreator(new SocketCreator());
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            errorReporter.onError(":projects:Pitaya_Android:pitayadebug", e, null);
            loaded = false;
        }
        return loaded;
    }
}
