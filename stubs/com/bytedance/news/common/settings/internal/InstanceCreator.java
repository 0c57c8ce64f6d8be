// Stand-in for the maker's settings SDK: makes the default providers of a settings interface.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
