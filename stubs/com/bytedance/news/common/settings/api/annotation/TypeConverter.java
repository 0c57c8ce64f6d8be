// Stand-in for the maker's settings SDK: the converter of a settings getter's value.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TypeConverter {
    Class<?> value();
}
