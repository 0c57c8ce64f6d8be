package com.bytedance.ies.powerpermissions

/**
 * Host service that hands the library interceptors for every request: global ones, and ones that
 * run just before the request itself.
 */
interface IGetInterceptor {
    fun getInterceptors(): List<Interceptor>?

    fun getPreRequestInterceptors(): List<Interceptor>?
}
