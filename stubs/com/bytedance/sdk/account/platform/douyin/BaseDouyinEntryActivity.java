// Stand-in for the third-party login framework: the activity the platform app answers to; no platform app is connected, so it just closes.
package com.bytedance.sdk.account.platform.douyin;

import android.app.Activity;
import android.os.Bundle;

public class BaseDouyinEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
