package com.bytedance.account.sdk.login.ui.register.view.extra;

import android.content.Context;
import android.view.View;

import java.util.Map;

import org.json.JSONObject;

/**
 * Extra section of the register page. A true result from preRegisterBlock or registerBlock stops
 * registration.
 */
public interface RegisterExtraView {

    /**
     * 获取主页面view
     *
     * @param context context
     * @return page view
     */
    View createView(Context context);

    /**
     * 收集用户填写的额外信息
     *
     * @return Map
     */
    Map<String, String> getExtras();

    /**
     * 拦截错误信息处理
     *
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     * @param data      data
     * @return true 拦截，弹窗提示；false 不拦截，走主流程
     */
    boolean onExtraIntercept(int errorCode, String errorMsg, JSONObject data, JSONObject extra);

    /**
     * 向注册接口发起请求前，校验对应的信息
     */
    boolean preRegisterBlock();

    /**
     * 阻塞详细逻辑
     */
    boolean registerBlock();

    /**
     * Callbacks into the hosting page. RegionBirthView passes null to showErrorMsg before a new
     * pick.
     */
    interface RegisterView {

        void updateButtonState();

        void showErrorMsg(String error);

        void switchPrivacy(boolean show);
    }
}
