package com.android.ttcjpaysdk.base.service

import app.service.api.PackageProvider
import app.service.api.ShareDataService
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistantphone.ocr.IOcrService

/**
 * The index that ServiceManager2 looks ShareDataService up by: the app's OCR service serves it.
 */
class `ShareDataService$$CJPayService$$Index` private constructor() {
    companion object {
        @JvmStatic
        fun initService(services: MutableMap<Class<*>, PackageProvider>) {
            services[ShareDataService::class.java] = ServiceManager.getService(IOcrService::class.java) as ShareDataService
        }
    }
}
