/*
 * Turns a tap point on the preview into a focus rectangle in the legacy camera API's -1000..1000
 * region space. toFocusRect scales the point into that space, mirrors x for a front camera in view
 * mode, builds a square around it and, in view mode, undoes the display rotation before bounding
 * every edge with limitRegion. getFocusAreas wraps the result as one area in a list the instance
 * reuses.
 */
package camera.metering;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import camera.control.CoordinateSpace;
import camera.control.FrameSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FocusAreaCalculator {

    public final static List<String> excludedModels = new ArrayList<>();

    public List<Camera.Area> focusAreas = new ArrayList<>();
    public List<Camera.Area> meteringAreas = new ArrayList<>();

    public int cameraFacing;

    public FocusAreaCalculator(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * @param viewWidth  view width
     * @param viewHeight view height
     */
    public Rect toFocusRect(int viewWidth, int viewHeight, float focusCoefficient, float areaSize,
                            int areaCenterX, int areaCenterY, int displayRotation, CoordinateSpace.CoordinateMode mode) {

        int top, left, right, bottom;
        final int CAMERA_REGION_MAX_SIZE = 2000;
        final int VIEW_REGION_HALF_SIZE = 1000;

        // Adding 0.5 before truncating rounds to nearest: a coefficient of 1.2 with areaSize 180
        // gives 216.5, which becomes 216. A zero view width or height turns the divisions below
        // into infinity or NaN, which the int casts make extreme or zero before the clamp.
        int scaledAreaSize = Float.valueOf(focusCoefficient * areaSize + 0.5f).intValue();
        // Example: x 270 in a width of 1080 gives 500 - 1000 = -500, which a front camera in VIEW
        // mode flips to 500.
        int left2000 = (int) (CAMERA_REGION_MAX_SIZE * areaCenterX * 1.0f / viewWidth) - VIEW_REGION_HALF_SIZE;
        int top2000 = (int) (CAMERA_REGION_MAX_SIZE * areaCenterY * 1.0f / viewHeight) - VIEW_REGION_HALF_SIZE;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && mode == CoordinateSpace.CoordinateMode.VIEW) {
            left2000 = -left2000;
        }
        // Only this top-left corner is clamped; right and bottom are bounded just by limitRegion.
        int left2000Left = left2000 - scaledAreaSize / 2;
        int top2000Top = top2000 - scaledAreaSize / 2;

        left = FrameSizeUtil.clamp(left2000Left, -VIEW_REGION_HALF_SIZE, VIEW_REGION_HALF_SIZE);
        top = FrameSizeUtil.clamp(top2000Top, -VIEW_REGION_HALF_SIZE, VIEW_REGION_HALF_SIZE);
        right = FrameSizeUtil.limitRegion(left + scaledAreaSize);
        bottom = FrameSizeUtil.limitRegion(top + scaledAreaSize);

        Rect result = new Rect();
        RectF rectF = new RectF(left, top, right, bottom);
        Rect afRect = new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
        Rect frame = new Rect(-VIEW_REGION_HALF_SIZE, -VIEW_REGION_HALF_SIZE, VIEW_REGION_HALF_SIZE, VIEW_REGION_HALF_SIZE);

        if (mode == CoordinateSpace.CoordinateMode.VIEW) {
            // rotate, then shift so that the rotated frame starts at the origin
            Matrix matrix = new Matrix();
            // Rotating the ±1000 frame about the origin and then shifting it by its new top-left
            // corner moves everything into 0..2000. With displayRotation 90, an afRect of
            // (-590,-590,-410,-410) becomes (-590,410,-410,590) after the rotation and
            // (410,1410,590,1590) after the shift.
            matrix.setRotate(-displayRotation);
            RectF newRect = new RectF(frame);
            RectF oldAfRect = new RectF(afRect);
            matrix.mapRect(newRect);
            matrix.mapRect(oldAfRect);
            matrix.reset();
            matrix.setTranslate(-newRect.left, -newRect.top);
            matrix.mapRect(newRect);
            matrix.mapRect(oldAfRect);

            frame.set((int) newRect.left, (int) newRect.top, (int) newRect.right, (int) newRect.bottom);
            afRect.set((int) oldAfRect.left, (int) oldAfRect.top, (int) oldAfRect.right, (int) oldAfRect.bottom);

            // camera service need region that coordinate is [-1000, 1000], so offset region -1000
            result = new Rect(afRect.left - 1000, afRect.top - 1000, afRect.right - 1000, afRect.bottom - 1000);

        } else if (mode == CoordinateSpace.CoordinateMode.ORIGINAL_FRAME) {
            // Original-frame coordinates are already in region space, so no rotation or offset is
            // applied. Any other mode leaves result as an empty Rect at the origin.
            result = new Rect(afRect.left, afRect.top, afRect.right, afRect.bottom);
        }

        // This is to keep rect in camera region
        result.left = FrameSizeUtil.limitRegion(result.left);
        result.right = FrameSizeUtil.limitRegion(result.right);
        result.top = FrameSizeUtil.limitRegion(result.top);
        result.bottom = FrameSizeUtil.limitRegion(result.bottom);
        return result;
    }

    /**
     * Always uses areaSize 180 and weight 1000. The returned list is this instance's
     * meteringAreas, so a later call replaces the contents a caller still holds.
     */
    public List<Camera.Area> getFocusAreas(int viewWidth, int viewHeight, float focusCoefficient,
                                           int areaX, int areaY, int rotation, CoordinateSpace.CoordinateMode coordinateMode) {
        Rect focusRect = toFocusRect(viewWidth, viewHeight, focusCoefficient, 180.0f,
                areaX, areaY, rotation, coordinateMode);

        if (meteringAreas.size() > 0) {
            meteringAreas.clear();
        }
        meteringAreas.add(new Camera.Area(focusRect, 1000));
        return meteringAreas;
    }

    static {
        excludedModels.add("multilaser");
        excludedModels.add("ms40");
    }
}
