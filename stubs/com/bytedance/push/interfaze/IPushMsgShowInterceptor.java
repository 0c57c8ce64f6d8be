// Stand-in for the maker's push SDK: lets the host take over a received message before it shows.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

public interface IPushMsgShowInterceptor {
    boolean onReceiveRevokeMsg(Context context, int from, PushBody pushBody);

    boolean onReceivePassThoughMsg(Context context, int from, PushBody pushBody);
}
