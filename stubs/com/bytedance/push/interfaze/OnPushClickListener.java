// Stand-in for the maker's push SDK: the host handles a tap on a push notification.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface OnPushClickListener {
    JSONObject onClickPush(Context context, int from, PushBody pushBody);
}
