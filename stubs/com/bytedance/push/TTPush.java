// Stand-in for the maker's push SDK: no push channel; init tells whether this is the app's main process and the
// item-click listener is kept for the push handlers.
package com.bytedance.push;

import android.app.Application;
import android.text.TextUtils;

public class TTPush {
    public static final TTPush INSTANCE = new TTPush();

    private OnPushItemClickListener pushItemClickListener;

    /** True in the app's main process, where the app goes on with its start. */
    public static boolean init(Application application) {
        String processName = Application.getProcessName();
        BDPush.getPushService().initialized = true;
        return TextUtils.isEmpty(processName) || processName.equals(application.getPackageName());
    }

    public static void setPushItemClickListener(OnPushItemClickListener listener) {
        INSTANCE.pushItemClickListener = listener;
    }

    public OnPushItemClickListener getPushItemClickListener() {
        return pushItemClickListener;
    }
}
