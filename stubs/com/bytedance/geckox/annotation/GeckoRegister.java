// Stand-in for Gecko's registration annotation carrying the access keys.
package com.bytedance.geckox.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GeckoRegister {
    String prodAccessKey();
    String boeAccessKey();
    String testAccessKey();
}
