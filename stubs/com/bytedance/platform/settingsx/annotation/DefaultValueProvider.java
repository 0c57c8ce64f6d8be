// Stand-in for the maker's second settings SDK (settingsx): the provider of a settings getter's default.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultValueProvider {
    Class<?> value();
}
