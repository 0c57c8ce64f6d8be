// Stand-in for the maker's APM SDK: reports states that should not happen.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

public interface IEnsure extends IService {
    boolean ensureNotReachHere(String message);

    boolean ensureNotReachHere(String message, Map<String, String> category);

    boolean ensureNotReachHere(Throwable throwable, String message);
}
