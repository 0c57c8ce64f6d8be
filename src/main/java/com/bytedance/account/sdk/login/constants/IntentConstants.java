/*
 * String keys and request codes for passing data between account pages through intents and
 * results, such as area code selection, mobile numbers, third-party authorization outcomes, page
 * flow type and entry point.
 */
package com.bytedance.account.sdk.login.constants;

public interface IntentConstants {
    /**
     * AREA_CODE and RESULT_AREA_CODE hold the same key, so an area code sent to a page and one
     * returned in its result are read under one name.
     */
    String AREA_CODE = "area_code";
    String FROM_ACCOUNT_PAGE = "from_account_page";
    String IS_BIND_LOGIN = "is_bind_Login";
    String MOBILE_NUM = "mobile_num";
    String START_AREA_CODE_FROM = "start_area_code_from";
    String START_AREA_CODE_FROM_LOGIN = "from_login";
    String START_AREA_CODE_FROM_BIND = "from_bind";
    String START_AREA_CODE_FROM_CHANGE_PASSWORD = "change_password";
    String START_AREA_CODE_FROM_CHANGE_MOBILE = "change_mobile";
    String CHANGE_MOBILE_TICKET = "outer_change_mobile_ticket";
    String RESULT_AREA_CODE = "area_code";
    int AREA_CODE_REQUEST_CODE = 100;
    String CACHE_KEY_MOBILE_AREA_CODE = "cache_key_mobile_area_code";
    String AUTH_CODE = "code";
    String AUTH_ERROR = "error";
    String AUTH_ERROR_DESCRIPTION = "error_description";

    String PROFILE_KEY = "profile_key";
    String EXTRA_LOGIN_ACCOUNT = "extra_login_account";
    String EXTRA_REGISTER_ACCOUNT = "extra_register_account";

    String AUTH_CANCEL = "x_user_cancel";

    String TARGET_PLATFORM_APP_ID = "target_platform_app_id";

    String AUTH_PLATFORM = "platform";
    /**
     * Request codes 100 and 101 differ, so a result handler can tell an area code pick apart from
     * a web authorization result.
     */
    int WEB_AUTH_REQUEST_CODE = 101;

    // page intent param constants
    String ACCOUNT_FLOW_TYPE = "account_flow_type";

    String ACCOUNT_TEXT = "account_text";

    String NEED_MASK_MOBILE = "need_mask_mobile";

    // 标记账号入口
    String ENTER_FROM = "enter_from";
}
