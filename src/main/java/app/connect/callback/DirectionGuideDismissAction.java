/*
 * A no-argument Kotlin callback that records in the casting page preferences that the direction
 * guide has been seen. It then puts the room activity into spotlight mode.
 */
package app.connect.callback;

import android.content.SharedPreferences;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class DirectionGuideDismissAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RTCRoomActivity activity;

    public DirectionGuideDismissAction(RTCRoomActivity activity) {
        // super(0) declares the lambda's arity as zero, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        SharedPreferences.Editor editor = app.storage.SpCacheStore.get("casting_page_sp").preferences.edit();
        editor.putBoolean("is_first_use_direction_guide", false);
        // apply() writes to disk asynchronously, but the in-memory preferences already hold false,
        // so readers in this process see it at once.
        editor.apply();

        activity.enterSpotlight();

        return kotlin.Unit.INSTANCE;
    }
}
