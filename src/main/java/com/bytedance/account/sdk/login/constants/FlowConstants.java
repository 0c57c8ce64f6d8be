/*
 * Key names for values carried through account flows such as registration: email, its logic type,
 * birthday, additional agreements and a forced user region.
 */
package com.bytedance.account.sdk.login.constants;

public interface FlowConstants {
    String KEY_REGISTER_EMAIL = "email";
    String KEY_REGISTER_EMAIL_LOGIC_TYPE = "email_logic_type";
    String KEY_REGISTER_BIRTHDAY = "birthday";
    String KEY_REGISTER_ADDITIONAL_AGREEMENTS = "additional_agreements";
    String KEY_REGISTER_FORCE_USER_REGION = "force_user_region";
}
