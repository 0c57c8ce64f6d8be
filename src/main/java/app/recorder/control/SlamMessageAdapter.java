/*
 * Filters effect SDK messages down to type 2339. It parses that message's JSON into a SlamMessage
 * and passes it to the listener together with both integer arguments.
 */
package app.recorder.control;

import com.bef.effectsdk.message.MessageCenter;
import com.quasavex.mrc.business.bean.SlamMessage;

import app.shared.utils.json.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SlamMessageAdapter implements MessageCenter.Listener {
    public final SlamMessageListener listener;

    public SlamMessageAdapter(SlamMessageListener slamMessageListener) {
        this.listener = slamMessageListener;
    }

    @Override // com.bef.effectsdk.message.MessageCenter.Listener
    public final void onMessageReceived(int messageType, int arg1, int arg2, String json) {
        SlamMessageListener slamMessageListener = this.listener;
        // Runs for every message, so a null listener throws even for types that would be ignored.
        Intrinsics.checkNotNullParameter(slamMessageListener, "$listener");
        if (messageType != 2339) {
            return;
        }
        // Parse errors and exceptions thrown by the listener are printed and swallowed, and a null
        // parse result is dropped.
        try {
            SlamMessage slamMessage = (SlamMessage) JsonUtils.fromJson(json, SlamMessage.class);
            if (slamMessage != null) {
                slamMessageListener.onSlamMessage(arg1, arg2, slamMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
