package com.quasavex.mrc.business.bean

import com.blankj.utilcode.util.GsonUtils
import com.ss.android.vesdk.slam.VESlamArPlatformInfo

/**
 * The headset's pose sent with command 801 (JSON): rotation matrix, translation and the points it
 * tracks, handed to the AR engine as its platform info.
 */
data class CalibrateData(
    val rotateMat: FloatArray? = null,
    val translationMat: FloatArray? = null,
    val timestamp: Double = 0.0,
    val points: FloatArray? = null,
    val depths: FloatArray? = null
) {
    fun toVESlamArPlatformInfo(): VESlamArPlatformInfo = VESlamArPlatformInfo().also {
        it.rotateMat = rotateMat
        it.rotateMatNum = rotateMat?.size ?: 0
        it.translationMat = translationMat
        it.translationMatNum = translationMat?.size ?: 0
        it.timestamp = timestamp
        it.tPoints = points
        it.tDepths = depths
    }

    companion object {
        fun parse(data: String): CalibrateData = GsonUtils.fromJson(data, CalibrateData::class.java)
    }
}
