// Stand-in for the maker's settings SDK: the key and default of a settings getter.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppSettingGetter {
    String key();

    String desc() default "";

    String owner() default "";

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0;

    float defaultFloat() default 0f;

    String defaultString() default "";
}
