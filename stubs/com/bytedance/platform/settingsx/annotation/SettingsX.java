// Stand-in for the maker's second settings SDK (settingsx): names the storage of a settings interface.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingsX {
    String storageKey() default "";
}
