// Stand-in for the maker's settings SDK: the app's way to fetch settings.
package com.bytedance.news.common.settings.api;

public interface RequestService {
    Response request();
}
