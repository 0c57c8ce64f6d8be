// Stand-in for the maker's Retrofit fork: a map of named parts, sent as a multipart form body.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PartMap {
}
