// Stand-in for the maker's Retrofit fork: a map of form fields, sent as a url-encoded form body.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FieldMap {
    boolean encode() default false;
}
