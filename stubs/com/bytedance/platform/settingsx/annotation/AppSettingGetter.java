// Stand-in for the maker's second settings SDK (settingsx): the key of a settings getter.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppSettingGetter {
    String key();

    String desc() default "";

    String owner() default "";
}
