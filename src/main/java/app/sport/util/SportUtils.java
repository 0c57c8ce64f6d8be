/*
 * Static helpers for the sport screens: a toast from a string resource, a "show_mine_fit"
 * analytics event, a service client whose host depends on the test mode, and two pixel
 * measurements. The event carries the activation status and, when active, calorie and duration
 * progress. The methods share no state, and getSportService is synchronized on the class, so
 * concurrent callers build their clients one at a time.
 */
package app.sport.util;

import android.content.Context;

import androidx.annotation.StringRes;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.sport.api.ISportService;
import com.quasavex.assistant.sport.bean.SportRecordBean;

import app.bootstrap.AnalyticsLogger;
import app.bootstrap.TestModeManager;
import app.network.client2.RetrofitFactory;
import app.sport.util.status.ActivationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class SportUtils {
    public static void showToastResource(Context context, @StringRes int resId) {
        // Resolves the string in the caller's context before passing it to the global toast, with
        // both extra arguments null.
        GlobalUIManager.showToast(context.getString(resId), null, null);
    }

    public static void reportMineFitStatus(ActivationStatus status, boolean isRequestSuccess, SportRecordBean.Data data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The enum's toString returns its stored string, so ACTIVE is written as "activation"
            // when the object is serialized.
            jsonObject.put("current_status", status);
            jsonObject.put("is_request_success", isRequestSuccess ? 1 : 0);
            // Goal figures are added only for ACTIVE with data present; any other status, or null
            // data, sends just the two fields above.
            if (ActivationStatus.ACTIVE.equals(status) && data != null) {
                double actualCalories = data.getCalorie();
                double calorieGoal = data.getCaloriePlan();
                int actualDuration = data.getDuration();
                int durationGoal = data.getDurationPlan();
                jsonObject.put("actual_calories", actualCalories);
                jsonObject.put("calories_goal", calorieGoal);
                jsonObject.put("actual_duration", actualDuration);
                jsonObject.put("duration_goal", durationGoal);
                // A zero goal reports 0 instead of dividing by zero; otherwise the percentage is a
                // double, e.g. 300 of 400 gives 75.0.
                jsonObject.put("calories_goal_completion", calorieGoal == 0 ? 0 : 100 * actualCalories / calorieGoal);
                // This ratio is computed in float: 20 of 30 gives about 66.67, and a zero goal
                // again gives 0.
                jsonObject.put("duration_goal_completion", durationGoal == 0 ? 0 : actualDuration * 100f / durationGoal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logging sits outside the try, so the event is sent even if a put failed, carrying
        // whichever fields were added before the failure.
        AnalyticsLogger.logEvent("show_mine_fit", jsonObject);
    }


    /**
     * The setting fit.host, else online and pre-release modes use the global host; every other
     * mode uses the internal one.
     */
    public static synchronized ISportService getSportService() {
        if (TestModeManager.isOnlineMode() || TestModeManager.isPreReleaseMode()) {
            // A "/" is appended to whatever the property holds, so a fit.host value that already
            // ends in a slash yields a double slash.
            return RetrofitFactory.createService(System.getProperty("fit.host", "https://fit-global.example") + "/", ISportService.class);
        } else {
            return RetrofitFactory.createService(System.getProperty("fit.host", "https://fit-internal.example") + "/", ISportService.class);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 4 dp at density 2.75
        // gives 11.0 + 0.5, truncated to 11; 17 dp at 2.625 gives 44.625 + 0.5, truncated to 45.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context == null) {
            return result;
        }
        // getIdentifier returns 0 when the platform defines no such dimension, so a missing
        // resource yields 0, the same as a null context.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
