// Stand-in for the third-party login framework: a platform login service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;

public interface IQQService {
    ActivityResultHandler authorize(Activity activity, String scope, PlatformLoginAdapter adapter);
}
