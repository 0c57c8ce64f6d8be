// Stand-in for the maker's service manager: the generated "<Interface>__ServiceProxy" that names and makes an implementation.
package com.bytedance.news.common.service.manager;

import java.util.Map;

public interface IServiceProxy<T> {
    void collectService(Map<String, String> map);

    T newInstance();
}
