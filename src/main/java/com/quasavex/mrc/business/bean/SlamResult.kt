package com.quasavex.mrc.business.bean

/**
 * The calibration result: translation, rotation and camera intrinsics, sent to the headset once
 * all three are present.
 */
class SlamResult(var width: Int = 1920, var height: Int = 1080) {
    var t: DoubleArray? = null
    var q: DoubleArray? = null
    var matrix: DoubleArray? = null

    fun clear() {
        t = null
        q = null
        matrix = null
    }

    fun check(): Boolean = t?.size == 3 && q?.size == 4 && matrix?.size == 9

    fun xml(): String = "<calibration><t>${t!!.joinToString(",")}</t><q>${q!!.joinToString(",")}</q>" +
        "<matrix>${matrix!!.joinToString(",")}</matrix></calibration>"
}
