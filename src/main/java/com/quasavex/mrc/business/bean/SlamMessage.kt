/*
 * Carries x, y, z, w, circle and frontBack values together with camera intrinsics cx, cy, fx and
 * fy. matrix rescales the intrinsics in place for a screen size and returns them as a row-major
 * 3x3 matrix. The companion builds a centred matrix from a single focal length.
 */
package com.quasavex.mrc.business.bean

import com.quasavex.mrc.business.utils.LogUtils
import kotlin.math.roundToInt

data class SlamMessage(
    val x: Double,
    val y: Double,
    val z: Double,
    val w: Double,
    val circle: Double,
    val frontBack: Double,
    var cx: Double,
    var cy: Double,
    var fx: Double,
    var fy: Double
) {
    /**
     * This changes fx, fy, cx and cy in place, so each call with a size other than 1280x720 scales
     * them again.
     */
    fun matrix(screenWidth: Int, screenHeight: Int): DoubleArray {
        computeIntrinsic(screenWidth, screenHeight)
        return doubleArrayOf(
            fx, 0.0, cx,
            0.0, fy, cy,
            0.0, 0.0, 1.0
        )
    }

    fun q(): DoubleArray = doubleArrayOf(x, y, z, w)

    fun t(): DoubleArray = doubleArrayOf(x, y, z)

    /**
     * A circle of 0.456 gives 46.
     */
    fun progress(): Int = (circle * 100).roundToInt()

    // Rescales the intrinsics from the 1280x720 reference to the given size, centering the scaled image
    private fun computeIntrinsic(screenWidth: Int, screenHeight: Int) {
        if (screenWidth != 1280 || screenHeight != 720) {
            val sfy = screenHeight / 720.0f
            val sfx = screenWidth / 1280.0f
            var dwidth = 0.0f
            var dheight = 0.0f
            val sf: Float
            // The smaller factor wins and the other axis is centred. At 1920x1080, sfx = sfy =
            // 1.5, so there is no offset. At 1280x1024, sfx = 1 is below sfy ≈ 1.42, so sf = 1 and
            // dheight = (1024 − 720) / 2 = 152.
            if (sfy < sfx) {
                sf = sfy
                dwidth = (screenWidth - sfy * 1280.0f) / 2.0f
            } else {
                sf = sfx
                dheight = (screenHeight - sfx * 720.0f) / 2.0f
            }
            fx *= sf
            fy *= sf
            cx = cx * sf + dwidth
            cy = cy * sf + dheight
        }
    }

    companion object {
        fun computeIntrinsic(screenWidth: Int, screenHeight: Int, focal: Double): DoubleArray {
            val fx = focal
            val fy = focal
            // The principal point is the exact screen centre: 1080x1920 gives cx = 540 and cy =
            // 960.
            val cx = screenWidth / 2.0
            val cy = screenHeight / 2.0
            LogUtils.d("PICO-VE",
                "current value ${fx}、${fy}、${cx}、${cy}")
            return doubleArrayOf(
                fx, 0.0, cx,
                0.0, fy, cy,
                0.0, 0.0, 1.0
            )
        }
    }
}
