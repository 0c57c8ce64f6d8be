package com.bytedance.mpaas.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.news.common.service.manager.ServiceManager

/** True for a debuggable build of the app. */
fun isDebug(context: Context): Boolean =
    context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

/** The registered implementation of a service, looked up each time it is asked for. */
fun <T> getServiceOnce(clazz: Class<T>): T? = ServiceManager.getService(clazz)
