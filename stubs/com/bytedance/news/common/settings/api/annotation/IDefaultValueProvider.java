// Stand-in for the maker's settings SDK: makes a settings default.
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}
