/*
 * No-argument Kotlin callback run on the positive choice of the user-leave prompt. It reports the
 * exit popup as agreed, then reports the end of receiving with a reason-based type and message,
 * and finally finishes the activity.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import app.report.ScreencastStatTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserLeaveRoomAction extends Lambda implements Function0 {
    public final RTCRoomActivity activity;
    public final int reason;
    
    public UserLeaveRoomAction(RTCRoomActivity activity, int reason) {
        // An arity of 0 matches Function0.
        super(0);
        this.activity = activity;
        this.reason = reason;
    }
    
    @Override
    public Object invoke() {
        ScreencastStatTracker reporter = this.activity.screencastReporter;
        if (reporter != null) {
            reporter.reportExitPopupClick(true, "agree");
        }
        
        // Reasons other than 1, 2 and 3 keep this default, which is the text followed by the
        // number: reason 5 gives 未知错误5, and reason 0 also keeps the default text.
        String message = Intrinsics.stringPlus("未知错误", Integer.valueOf(this.reason));
        switch (this.reason) {
            case 1:
                message = "远端用户因 Token 过期或网络原因等掉线";
                break;
            case 2:
                message = "远端用户调用 setUserVisibilityRTCEngine.setUserVisibility 切换至不可见状态。";
                break;
            case 3:
                message = "服务端调用 OpenAPI 将远端用户踢出房间";
                break;
        }
        
        ScreencastStatTracker endReporter = this.activity.screencastReporter;
        if (endReporter != null) {
            // Only reason 0 is reported as disconnect; every other value, known or not, is
            // reported as abnormal.
            String invoke = this.reason == 0 ? "disconnect" : "abnormal";
            endReporter.reportEndReceive("station", invoke, message);
        }
        
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;
        Logger.d(RTCRoomActivity.TAG, "onUserLeave: positive dismiss");
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
