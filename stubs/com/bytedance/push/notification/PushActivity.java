// Stand-in for the maker's push SDK: the screen a tapped notification opens; hands the tapped push (its open_url,
// msg_id and extra) to the app configuration's click listener, then closes.
package com.bytedance.push.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.push.PushBody;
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
        if (intent != null) {
            PushBody body = new PushBody();
            body.id = intent.getLongExtra("msg_id", 0L);
            body.open_url = intent.getStringExtra("open_url");
            body.extra = intent.getStringExtra("extra");
            TTPush.INSTANCE.getConfiguration().getOnPushClickListener().onClickPush(getApplicationContext(), 0, body);
        }
        finish();
    }
}
