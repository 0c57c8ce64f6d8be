package com.quasavex.assistantphone.connect.bean

/** Reply of /notice/setting/package: the packages whose notifications may be forwarded. */
data class PackageBean(val code: Int = -1, val data: List<String>? = null)

/** Reply of /notice/setting/get: the packages switched on. */
data class GetAppBean(val code: Int = -1, val data: List<String>? = null)

/** Reply of /notice/setting/set. */
data class SetAppBean(val code: Int = -1)
