/*
 * Lets the host app show the region or birth dialog itself; the listener reports back with a
 * String type and an extras map.
 */
package com.bytedance.account.sdk.login.listener;

import android.content.Context;

import java.util.Map;

public interface ShowDialogFactory {
    enum Type {
        REGION,
        BIRTH
    }
    interface ExtraKeys {
        String SHOW_PRIVACY_DIALOG = "show_privacy_dialog";
    }
    interface OnShowListener{
        void onShow(String type, Map<String, String> extras);
    }
    void showDialog(Context context, Type type, OnShowListener listener);
}
