package com.android.ttcjpaysdk.base.service

import app.service.api.PackageProvider
import app.service.api.PaymentService
import com.android.ttcjpaysdk.integrated.counter.CounterPaymentService

/**
 * The index that ServiceManager2 looks PaymentService up by (its class name is the one that
 * ServiceManager2 builds): the integrated counter serves it.
 */
class `PaymentService$$CJPayService$$Index` private constructor() {
    companion object {
        @JvmStatic
        fun initService(services: MutableMap<Class<*>, PackageProvider>) {
            services[PaymentService::class.java] = CounterPaymentService()
        }
    }
}
