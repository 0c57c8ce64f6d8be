// Stand-in for the maker's Retrofit fork: the boolean parameter that asks for the common query parameters.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AddCommonParam {
}
