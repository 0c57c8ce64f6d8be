package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.util.Map;

/**
 * 触发拦截策略
 */
public interface IErrorHandler {
    /**
     * 拦截处理
     *
     * @return true，已处理，不再交给后续处理器
     */
    boolean handle(RequestInterceptParams params, Map<String, String> customHeader, HandlerCallback callback);

    /**
     * 优先级
     */
    int priority();
}
