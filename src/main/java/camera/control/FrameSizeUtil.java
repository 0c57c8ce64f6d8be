package camera.control;

import android.util.Size;

import com.ss.android.ttvecamera.TEFrameSizei;

import java.util.ArrayList;
import java.util.List;

/**
 * Size and region arithmetic for camera frames. Camera regions run from -1000 to 1000.
 */
public class FrameSizeUtil {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A null list gives an empty one. */
    public static List<TEFrameSizei> toFrameSizes(List<Size> sizes) {
        List<TEFrameSizei> result = new ArrayList<>();
        if (sizes != null) {
            for (Size size : sizes) {
                result.add(new TEFrameSizei(size.getWidth(), size.getHeight()));
            }
        }
        return result;
    }

    /** A display rotation (Surface.ROTATION_0 to ROTATION_270) in degrees. */
    public static int toDegrees(int rotation) {
        return (rotation & 3) * 90;
    }

    /**
     * The supported fps range nearest the wanted [min, max]: the closest upper bound first, then
     * the closest lower bound. With no supported range the wanted one is kept. The strategy and
     * facing do not change the choice.
     */
    public static int[] chooseFpsRange(int strategy, int facing, int[] wanted, List<int[]> supported) {
        int[] best = wanted;
        long bestScore = Long.MAX_VALUE;
        for (int[] range : supported) {
            long score = Math.abs(range[1] - wanted[1]) * 100000L + Math.abs(range[0] - wanted[0]);
            if (score < bestScore) {
                best = range;
                bestScore = score;
            }
        }
        return best;
    }

    public static int limitRegion(int value) {
        return clamp(value, -1000, 1000);
    }

    /**
     * The supported size nearest the wanted one: the closest aspect ratio first, then the closest
     * area. With no wanted size the first supported size is taken.
     */
    public static TEFrameSizei chooseSize(List<TEFrameSizei> sizes, TEFrameSizei wanted) {
        if (wanted == null || wanted.width <= 0 || wanted.height <= 0) {
            return sizes.get(0);
        }
        float wantedRatio = (float) wanted.width / wanted.height;
        long wantedArea = (long) wanted.width * wanted.height;
        TEFrameSizei best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (TEFrameSizei size : sizes) {
            float ratioDiff = Math.abs((float) size.width / size.height - wantedRatio);
            long areaDiff = Math.abs((long) size.width * size.height - wantedArea);
            if (ratioDiff < bestRatioDiff - 0.01f || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
