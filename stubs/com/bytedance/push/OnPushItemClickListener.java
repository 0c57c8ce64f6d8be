// Stand-in for the maker's push SDK: told when the user taps a push item.
package com.bytedance.push;

import android.content.Context;

public interface OnPushItemClickListener {
    void onClickPush(Context context, String url, long msgId);
}
