// Stand-in for the third-party login framework: takes the platform app's activity result.
package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
