/*
 * Lists the extra register fields a form can show: none, or region plus birthday.
 */
package com.bytedance.account.sdk.login.ui.register.view.extra;

public enum  RegisterExtraType {
    NONE, REGION_BIRTH
}
