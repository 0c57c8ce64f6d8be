/*
 * Handles single taps on the room screen in two modes. When the guide toggle tvRemoteGuide is
 * selected, the tap becomes a point centred on remoteVideoContainer with y pointing up, scaled by
 * the active aspect mode. If that point lands in [-1, 1] on both axes, it goes to the activity's
 * pointer controller and is tracked. Otherwise the tap shows or hides the screencast control
 * panel. Every tap is reported as consumed.
 */
package app.connect.callback;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.analytics.EventTracker;
import app.assistant.phone.connect.cast.control.aspect.AspectMode;
import app.assistant.phone.connect.cast.control.pointer.NormalizedPoint;
import app.assistant.phone.connect.cast.control.pointer.PointerController;
import app.report.ScreencastStatTracker;
import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DirectionGuideTouchListener extends GestureDetector.SimpleOnGestureListener {
    public final ConnectActivityRoomBinding viewBinding;
    public final RTCRoomActivity activity;
    
    public DirectionGuideTouchListener(ConnectActivityRoomBinding viewBinding, RTCRoomActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // 只有在引导模式激活时才处理手势
        if (this.viewBinding.tvRemoteGuide.isSelected()) {
            PointerController pointerController = this.activity.pointerController;
            if (pointerController == null) {
                // In guide mode with no pointer controller, the tap is swallowed and nothing
                // happens.
                return true;
            }
            
            float eventX = e.getX();
            float eventY = e.getY();
            
            // Integer halves, so a width of 1001 gives the same 500 as a width of 1000.
            int halfWidth = this.viewBinding.remoteVideoContainer.getWidth() / 2;
            int halfHeight = this.viewBinding.remoteVideoContainer.getHeight() / 2;
            
            AspectMode aspectRatio = this.activity.aspectMode;
            Intrinsics.checkNotNullParameter(aspectRatio, "ratio");
            
            PointF transformedPoint = null;
            // A container that is not yet laid out has zero size, so no point is produced and the
            // tap is ignored.
            if (halfWidth > 0 && halfHeight > 0) {
                Logger.d("DirectionGuideTransformer", "touch (" + eventX + "," + eventY + ") | center (" + halfWidth + ", " + halfHeight + ")");
                float relativeX = eventX - halfWidth;
                float relativeY = halfHeight - eventY; // Y轴翻转
                // 坐标转换：分量 ÷ (半宽/半高)，其他宽高比模式不转换
                Float normalizedX = null;
                Float normalizedY = null;
                // Example with centre (500, 300) and a tap at (700, 150): the relative point is
                // (200, 150). Ordinal 0 divides both by 500, giving (0.4, 0.3). Ordinal 1 divides
                // both by 300, giving (0.667, 0.5). Any other ordinal leaves both values null and
                // the tap is dropped.
                switch (aspectRatio.ordinal()) {
                    case 0:
                        normalizedX = relativeX / (float) halfWidth;
                        normalizedY = relativeY / (float) halfWidth;
                        break;
                    case 1:
                        normalizedX = relativeX / (float) halfHeight;
                        normalizedY = relativeY / (float) halfHeight;
                        break;
                }
                
                Logger.d("DirectionGuideTransformer", "transformed point (" + normalizedX + ", " + normalizedY + ")");
                if (normalizedX != null && normalizedY != null) {
                    // 验证坐标范围是否在 [-1, 1] 范围内
                    if (Math.abs(normalizedY) <= 1.0F && Math.abs(normalizedX) <= 1.0F) {
                        transformedPoint = new PointF(normalizedX, normalizedY);
                    }
                }
            }
            
            if (transformedPoint != null) {
                NormalizedPoint associatePoint = new NormalizedPoint(transformedPoint.x, transformedPoint.y);
                pointerController.submitPoint(associatePoint);
                ScreencastStatTracker stats = this.activity.screencastReporter;
                // The pointer is always submitted, but the tap event is tracked only when a stat
                // tracker exists.
                if (stats != null) {
                    Pair[] pairs = new Pair[]{new Pair<>("room_id", stats.roomId), new Pair<>("send_type", stats.sendType)};
                    EventTracker eventTracker = EventTracker.INSTANCE;
                    eventTracker.track("direction_guide_action", MapsKt.mapOf(pairs));
                }
            }
        } else {
            // 只有在指引模式未激活时才显示/隐藏控件
            RTCRoomActivity roomActivity = this.activity;
            if (roomActivity.controlsVisible) {
                roomActivity.hideScreencastControlPanel("manual");
            } else {
                roomActivity.showScreencastControlPanel("manual");
            }
            
            // controlsVisible is read after the panel call above, so the argument reflects
            // whatever state that call left.
            this.activity.showControlsTemporarily(!this.activity.controlsVisible);
        }
        
        return true;
    }
}
