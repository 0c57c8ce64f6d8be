/*
 * Receives camera field-of-view angles as a float array, logs them and derives focal lengths in
 * pixels from the current preview size. The first element is taken as the vertical angle and the
 * second as the horizontal one, both in degrees. The height is paired with the vertical angle and
 * the width with the horizontal one. Only the horizontal focal length is stored in the page data.
 */
package app.ui.main;

import android.util.Size;

import com.quasavex.mrc.business.utils.LogUtils;

import app.recorder.control.CameraConfig;
import app.recorder.control.MatrixListener;

import kotlin.jvm.internal.Intrinsics;

public final class CameraIntrinsicsListener implements MatrixListener {
    public final CalibrationPageData pageData;

    public CameraIntrinsicsListener(CalibrationPageData calibrationPageData) {
        this.pageData = calibrationPageData;
    }

    @Override // app.recorder.control.MatrixListener
    public void onMatrixUpdate(float[] matrix) {
        Integer num;
        if (matrix == null) {
            num = null;
        } else {
            num = Integer.valueOf(matrix.length);
        }
        // A null array fails this check and throws, so callers must pass an array; arrays with
        // fewer than two values are ignored.
        Intrinsics.checkNotNull(num);
        if (num.intValue() >= 2) {
            LogUtils logUtils = LogUtils.INSTANCE;
            StringBuilder header = new StringBuilder().append("camera内参 angle ");
            Intrinsics.checkNotNullParameter(matrix, "<this>");
            Intrinsics.checkNotNullParameter(", ", "separator");
            Intrinsics.checkNotNullParameter("", "prefix");
            Intrinsics.checkNotNullParameter("", "postfix");
            Intrinsics.checkNotNullParameter("...", "truncated");
            // Joins every value with ", ", so the log shows the whole array and not just the two
            // values used below.
            StringBuilder buffer = new StringBuilder();
            Intrinsics.checkNotNullParameter(matrix, "<this>");
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            Intrinsics.checkNotNullParameter(", ", "separator");
            Intrinsics.checkNotNullParameter("", "prefix");
            Intrinsics.checkNotNullParameter("", "postfix");
            Intrinsics.checkNotNullParameter("...", "truncated");
            buffer.append("");
            int i = 0;
            for (float value : matrix) {
                i++;
                if (i > 1) {
                    buffer.append((CharSequence) ", ");
                }
                buffer.append((CharSequence) String.valueOf(value));
            }
            buffer.append((CharSequence) "");
            String joined = buffer.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "joinTo(StringBuilder(), …ed, transform).toString()");
            logUtils.d("DEMO-VE", header.append(joined).append('}').toString());
            double radiansV = Math.toRadians(matrix[0]);
            double radiansH = Math.toRadians(matrix[1]);
            LogUtils.INSTANCE.d("DEMO-VE", "camera内参 angle v: " + radiansV + ", h: " + radiansH);
            double divisor = 2.0f;
            // Half-angle tangents: for a 60° angle, 1.0472 rad halved is 0.5236, and its tan is
            // about 0.5774.
            double tanV = Math.tan(radiansV / divisor);
            double tanH = Math.tan(radiansH / divisor);
            CameraConfig cameraConfig = CameraConfig.INSTANCE;
            // previewSize is read at call time and must be non-null, so the result follows
            // whatever size CameraConfig holds when the update arrives.
            Size size = CameraConfig.previewSize;
            // focal length in pixels: half the preview size over tan of half the field of view
            float halfWidth = size.getWidth() / 2.0f;
            double focalV = size.getHeight() / 2.0f / tanV;
            // Example: a 1920-wide preview with a 60° horizontal angle gives 960 / 0.5774 ≈ 1662.8
            // px.
            double focalH = halfWidth / tanH;
            // Only the horizontal focal length is kept; focalV is only logged.
            this.pageData.intrinsicParam = focalH;
            LogUtils.INSTANCE.d("DEMO-VE", "camera内参 focal v: " + focalV + ", h: " + focalH);
        }
    }
}
