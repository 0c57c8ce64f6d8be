/*
 * Dispatches an intercepted request error to the handlers registered for its error code. A lazily
 * created singleton keeps one list per code, sorted by ascending priority value. The constructor
 * registers the register-block and login-block handlers. handle walks the list for
 * params.errorCode and stops at the first handler that returns true.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestErrorHandler {

    private static RequestErrorHandler handler;
    private final Map<Integer, List<IErrorHandler>> handlers = new HashMap<>();
    /**
     * Sorts ascending by priority(): a handler returning 50 runs before one returning 100.
     */
    private final Comparator<IErrorHandler> comparator = new Comparator<IErrorHandler>() {
        @Override
        public int compare(IErrorHandler o1, IErrorHandler o2) {
            return o1.priority() - o2.priority();
        }
    };

    private RequestErrorHandler() {
        registerHandler(RegisterBlockErrorHandler.REGISTER_BLOCK_ERROR_CODE, RegisterBlockErrorHandler.getInstance());
        registerHandler(LoginBlockErrorHandler.LOGIN_BLOCK_ERROR_CODE, LoginBlockErrorHandler.getInstance());
    }

    public static RequestErrorHandler getHandler() {
        // Creates the instance on the first call, re-checking inside the class lock.
        if (handler == null) {
            synchronized (RequestErrorHandler.class) {
                if (handler == null) {
                    handler = new RequestErrorHandler();
                }
            }
        }
        return handler;
    }

    /**
     * Returns the live list for the code, or null when nothing was registered for it.
     */
    public List<IErrorHandler> getErrorHandlers(int errorCode) {
        return handlers.get(errorCode);
    }

    public void handle(RequestInterceptParams params, Map<String, String> customHeader, HandlerCallback callback) {
        // Requests without a dataPacket are ignored, so no handler runs.
        if (params.dataPacket == null) {
            return;
        }
        List<IErrorHandler> list = handlers.get(params.errorCode);
        if (list != null) {
            for (IErrorHandler handler : list) {
                if (handler != null && handler.handle(params, customHeader, callback)) {
                    return;
                }
            }
        }
    }

    public void registerHandler(int errorCode, IErrorHandler handler) {
        List<IErrorHandler> list = handlers.get(errorCode);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(errorCode, list);
        }
        // A handler already in the list (by equals) is not added twice; after adding, the list is
        // re-sorted so dispatch order follows priority.
        if (list.contains(handler)) {
            return;
        }
        list.add(handler);
        Collections.sort(list, comparator);
    }

}
