// Stand-in for the maker's settings SDK: names the storage of a settings interface.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Settings {
    String storageKey() default "";
}
