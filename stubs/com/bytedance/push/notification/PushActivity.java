// Stand-in for the maker's push SDK: the screen a tapped notification opens; hands its open_url and msg_id to the item-click listener, then closes.
package com.bytedance.push.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.push.OnPushItemClickListener;
import com.bytedance.push.TTPush;

public class PushActivity extends Activity {

    /** True for a notification that passes straight through to the app. */
    public boolean isPassThough() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        OnPushItemClickListener listener = TTPush.INSTANCE.getPushItemClickListener();
        if (intent != null && listener != null) {
            listener.onClickPush(getApplicationContext(), intent.getStringExtra("open_url"),
                    intent.getLongExtra("msg_id", 0L));
        }
        finish();
    }
}
