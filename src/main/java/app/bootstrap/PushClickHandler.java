/*
 * Handles a tap on a push notification. It reports a push_launch event with the message id and
 * whether the tap launched the app. Then, given a context and a URL, it opens MainActivity and
 * hands the URL to the router service. Tracking failures are printed and do not stop navigation.
 */
package app.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.push.OnPushItemClickListener;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.util.Iterator;

import org.json.JSONObject;

public final class PushClickHandler implements OnPushItemClickListener {
    public static final PushClickHandler instance = new PushClickHandler();

    @Override
    public final void onClickPush(Context context, String url, long msgId) {
        String tag = MyApplication.TAG;
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "" + msgId);
        int firstLaunch;
        // An empty activity stack means the tap launched the app, so first_push_launch is 1;
        // otherwise it is 0.
        if (ActivityStack.getActivityStack().length > 0) {
            firstLaunch = 0;
        } else {
            firstLaunch = 1;
        }
        bundle.putInt("first_push_launch", firstLaunch);

        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        JSONObject payload = null;

        try {
            // The bundle always holds the two keys above, so payload is always built; tracking is
            // skipped only when no tracker service exists.
            if (!bundle.isEmpty()) {
                payload = new JSONObject();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    payload.put(key, bundle.get(key));
                }
            }
            if (tracker != null) {
                tracker.onEventV3("push_launch", payload);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A null context or an empty URL ends the call after tracking, with no screen opened.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
            // context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            IUriService uriService = ServiceManager.getService(IUriService.class);
            // MainActivity is started before the URL is routed through the schema handler.
            uriService.handleSchema(context, url);
        }
    }
}
