// Stand-in for the hybrid monitor SDK: an error a container reports, with the ids of the page's app and business.
package com.bytedance.android.monitorV2.standard

class ContainerError(val code: Int, val msg: String, val virtualAid: String, val biz: String)
