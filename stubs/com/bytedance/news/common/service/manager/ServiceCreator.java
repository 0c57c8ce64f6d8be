// Stand-in for the maker's service manager: makes a service registered by code.
package com.bytedance.news.common.service.manager;

public interface ServiceCreator<T> {
    T create();
}
