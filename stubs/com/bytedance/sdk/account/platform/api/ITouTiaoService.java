// Stand-in for the third-party login framework: a platform login service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.base.Request;

public interface ITouTiaoService {
    boolean authorize(Activity activity, Request request, PlatformLoginAdapter adapter);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
