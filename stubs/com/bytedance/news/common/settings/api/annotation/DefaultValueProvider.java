// Stand-in for the maker's settings SDK: the provider of a settings getter's default.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultValueProvider {
    Class<?> value();
}
