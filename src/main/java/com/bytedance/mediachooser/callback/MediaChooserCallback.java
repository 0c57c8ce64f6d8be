package com.bytedance.mediachooser.callback;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Receives the chooser's result in place of onActivityResult ("key_with_callback_result").
 */
public interface MediaChooserCallback {
    void onMediaChooseResult(Activity activity, Fragment fragment, Intent result);

    /**
     * True when the callback consumed the result of a page the chooser opened.
     */
    boolean onActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent result);
}
