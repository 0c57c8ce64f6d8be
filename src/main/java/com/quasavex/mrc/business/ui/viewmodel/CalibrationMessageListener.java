/*
 * Reacts to each MrcAction posted to the observed LiveData by switching on its command number and
 * updating the shared CalibrationPageData: engine platform info, step and progress state, SLAM
 * pose results, tips, caution visibility and settings. Several branches also reach the page data's
 * MainVM for its LAN engine, activity and LiveData, and post analytics through EventPoster. The
 * 1201 branch completes calibration by parsing the pose and computing the intrinsic matrix; when
 * the result checks out, it sets progress to 100 and sends the result's XML. The 1103 branch
 * schedules a delayed SnCheckCallback, replacing any pending one.
 */
package com.quasavex.mrc.business.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.bean.CalibrateData;
import com.quasavex.mrc.business.bean.SlamMessage;
import com.quasavex.mrc.business.bean.SlamResult;
import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.activity.TeachingActivity;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.LogUtils;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;

import com.quasavex.mrc.business.lanserver.ConnectManager;
import app.recorder.control.ArEngineApi;
import app.recorder.control.CameraConfig;
import app.recorder.control.MatrixListener;
import app.ui.main.CalibrationPageData;
import app.ui.main.SnCheckCallback;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class CalibrationMessageListener implements Observer<Object> {
    public final CalibrationPageData pageData;

    public CalibrationMessageListener(CalibrationPageData pageData) {
        this.pageData = pageData;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // Only MrcAction values are expected; any other object makes this cast throw
        // ClassCastException.
        MrcAction mrcAction = (MrcAction) obj;
        int command = mrcAction.getCommand();
        if (command == 801) {
            String data = mrcAction.getData();
            if (data != null) {
                CalibrationPageData calibrationPageData = this.pageData;
                // The data string is parsed into CalibrateData and converted for the engine; it is
                // applied only when the main view model has a LAN engine.
                VESlamArPlatformInfo platformInfo = CalibrateData.Companion.parse(data).toVESlamArPlatformInfo();
                ArEngineApi arEngineApi = calibrationPageData.mainVM.lanServer;
                if (arEngineApi != null) {
                    arEngineApi.setPlatformInfo(platformInfo);
                }
            }
        } else if (command == 803) {
            CalibrationPageData calibrationPageData = this.pageData;
            // Resets calibration state: no current step, an empty SLAM result and the game switch
            // off, so 1103 is ignored while the flag stays false.
            calibrationPageData.stepIndex = -1;
            calibrationPageData.slamResult.clear();
            calibrationPageData.gameSwitchEnabled = false;
            ArEngineApi arEngineApi = calibrationPageData.mainVM.lanServer;
            if (arEngineApi != null) {
                arEngineApi.reportEvent(2400, 0L, 0L, "");
            }
            // The tip template's "%s" placeholder is filled with "0".
            calibrationPageData.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.phone_clibration_tips).replace("%s", "0"));
        } else if (command == 1200) {
            String data = mrcAction.getData();
            // Calibration step "1".."4" maps to a progress value; anything else counts as 0
            int progress = 0;
            if (data != null) {
                switch (data) {
                    case "2":
                        progress = 30;
                        break;
                    case "3":
                        progress = 60;
                        break;
                    case "4":
                        progress = 90;
                        break;
                    default:
                        break;
                }
            }
            CalibrationPageData calibrationPageData = this.pageData;
            calibrationPageData.gameSwitchEnabled = false;
            // For example, data "3" gives progress 60, and data "1" or null gives 0; the switch is
            // disabled before the progress update.
            CalibrationPageData.updateProgress(calibrationPageData, progress);
            ((ArEngineApi) this.pageData.arEngineApi.getValue()).setMatrixListener((MatrixListener) this.pageData.matrixListener.getValue());
        } else if (command == 1201) {
            LogUtils logUtils = LogUtils.INSTANCE;
            logUtils.d("PICO-VE", "calibration ----- result: " + mrcAction.getData());
            String data = mrcAction.getData();
            // A null data string yields null parts, which skips the branch just like any count
            // other than seven.
            List parts = data == null ? null : StringsKt.split(data, new char[]{','}, false, 0);
            // Expects three translation values followed by four rotation values
            if (parts != null && !parts.isEmpty() && parts.size() == 7) {
                String tx = (String) parts.get(0);
                String ty = (String) parts.get(1);
                String tz = (String) parts.get(2);
                String q0 = (String) parts.get(3);
                String q1 = (String) parts.get(4);
                String q2 = (String) parts.get(5);
                String q3 = (String) parts.get(6);
                // A non-numeric part makes Double.parseDouble throw NumberFormatException out of
                // onChanged; a bad rotation part fails after T has already been stored.
                this.pageData.slamResult.setT(new double[]{Double.parseDouble(tx), Double.parseDouble(ty), Double.parseDouble(tz)});
                this.pageData.slamResult.setQ(new double[]{Double.parseDouble(q0), Double.parseDouble(q1), Double.parseDouble(q2), Double.parseDouble(q3)});
                SlamResult slamResult = this.pageData.slamResult;
                Size previewSize = CameraConfig.previewSize;
                // The intrinsic matrix comes from the current camera preview width and height plus
                // the page data's intrinsic parameters, not from the parsed pose.
                slamResult.setMatrix(SlamMessage.Companion.computeIntrinsic(previewSize.getWidth(), previewSize.getHeight(), this.pageData.intrinsicParam));
                double[] matrix = this.pageData.slamResult.getMatrix();
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (double value : matrix) {
                    // Joins the values with ", " only between items, so {1.0, 2.5} logs as "1.0,
                    // 2.5".
                    if (++count > 1) {
                        builder.append(", ");
                    }
                    builder.append(String.valueOf(value));
                }
                String matrixText = builder.toString();
                logUtils.d("PICO-VE", "calibration ----- matrix result: " + matrixText);
                // Progress reaches 100 and the XML result is sent only when the result passes
                // check(); otherwise the values stay stored without either.
                if (this.pageData.slamResult.check()) {
                    CalibrationPageData.updateProgress(this.pageData, 100);
                    CalibrationPageData calibrationPageData = this.pageData;
                    CalibrationPageData.sendResult(calibrationPageData, calibrationPageData.slamResult.xml());
                }
            }
        } else if (command == 810) {
            this.pageData.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.phone_clibration_tips).replace("%s", "0"));
            // TeachingActivity instances are finished only when one is on top;
            // overridePendingTransition(0, 0) drops the exit animation.
            if (ActivityUtils.getTopActivity() instanceof TeachingActivity) {
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (activity.getClass().equals(TeachingActivity.class)) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }
            this.pageData.mainVM.resultLiveData.postValue(new Pair<>(0, Boolean.FALSE));
            // 8 is View.GONE, which hides the caution tip.
            this.pageData.cautionTipVisible.postValue(8);
            EventPoster eventPoster = EventPoster.INSTANCE;
            Pair[] params = new Pair[5];
            params[0] = new Pair<>("result", "success");
            MainVM mainVM = this.pageData.mainVM;
            params[1] = new Pair<>("device_name", mainVM.deviceName);
            params[2] = new Pair<>("device_sn", mainVM.lanSn);
            params[3] = new Pair<>("connect_method", "auto");
            // stay_time is whatever popEventTime returns for the "stay_mrc_connect" key, and a
            // time is then pushed under "mrc_calibration_success" for a later pop.
            params[4] = new Pair<>("stay_time", eventPoster.popEventTime("stay_mrc_connect"));
            eventPoster.postEvent("stay_mrc_connect", MapsKt.mapOf(params));
            eventPoster.pushEventTime("mrc_calibration_success");
            eventPoster.postEvent("enter_mrc_calibration", (JSONObject) null);
        } else if (command == 1103) {
            // Only third-party apps trigger the game switch, system packages are ignored
            if (this.pageData.gameSwitchEnabled && mrcAction.getName() != null && !StringsKt.startsWith(mrcAction.getName(), "com.pvr.", true) && !StringsKt.startsWith(mrcAction.getName(), "com.quasavex.", true)) {
                Object value = this.pageData.mainVM.processLiveData.getValue();
                // When the process LiveData holds PROCESS_DEFAULT, the loading tip goes to the
                // page's option tip; otherwise it appears as a custom toast built on the main
                // activity.
                if (Objects.equals(value, MainVM.PROCESS_DEFAULT)) {
                    this.pageData.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.loading_games_tips));
                } else {
                    Context mainActivity = this.pageData.mainVM.getMainActivity();
                    String resString = CommonUtils.INSTANCE.getResString(R.string.loading_games_tips);
                    Toast toast = new Toast(mainActivity.getApplicationContext());
                    AppCompatTextView appCompatTextView = new AppCompatTextView(mainActivity);
                    appCompatTextView.setText(resString);
                    // -1 is opaque white.
                    appCompatTextView.setTextColor(-1);
                    appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    appCompatTextView.setBackgroundResource(R.drawable.shape_rect_white_blur_radius_20);
                    appCompatTextView.setPadding(SizeUtils.dp2px(14.0f), SizeUtils.dp2px(8.0f), SizeUtils.dp2px(14.0f), SizeUtils.dp2px(8.0f));
                    toast.setView(appCompatTextView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // Anchors the toast at the bottom-start corner, offset 42 dp horizontally and
                    // 16 dp vertically.
                    toast.setGravity(Gravity.BOTTOM | Gravity.START, SizeUtils.dp2px(42.0f), SizeUtils.dp2px(16.0f));
                    toast.show();
                }
                EventPoster.INSTANCE.postEvent("switch_mrc_recording_game", (JSONObject) null);
                // Cancelling the pending task first keeps one delayed check at a time; a repeat
                // 1103 within nine seconds restarts the wait.
                ThreadUtils.Task<String> snCheckTask = this.pageData.snCheckTask;
                if (snCheckTask != null) {
                    snCheckTask.cancel();
                }
                CalibrationPageData calibrationPageData = this.pageData;
                calibrationPageData.snCheckTask = new SnCheckCallback(calibrationPageData);
                // Runs the new SnCheckCallback on an IO thread after nine seconds.
                ThreadUtils.executeByIoWithDelay(this.pageData.snCheckTask, 9L, TimeUnit.SECONDS);
            }
        } else if (command == 804) {
            String data = mrcAction.getData();
            if (data != null) {
                CalibrationPageData calibrationPageData = this.pageData;
                JSONObject jSONObject;
                try {
                    jSONObject = new JSONObject(data);
                } catch (JSONException e) {
                    // Malformed JSON is rethrown unchecked, so the settings stay unchanged and no
                    // 1120 reply is sent.
                    throw sneakyThrow(e);
                }
                // optBoolean yields false for a missing key; the auto-record flag is written
                // directly, while the two switch states are posted to their LiveData.
                calibrationPageData.mainVM.settingsData.autoTriggerPending = jSONObject.optBoolean("auto_record");
                calibrationPageData.mainVM.settingsData.greenScreenState.postValue(jSONObject.optBoolean("green_screen"));
                calibrationPageData.mainVM.settingsData.microphoneState.postValue(jSONObject.optBoolean("microphone"));
            }
            // Creates the ConnectManager singleton if none exists yet, so the reply below always
            // has a sender.
            if (ConnectManager.instance == null) {
                ConnectManager.instance = new ConnectManager(null);
            }
            ConnectManager connectManager = ConnectManager.instance;
            // Replies with command 1120 and otherwise empty fields after every 804, even when data
            // was null.
            connectManager.send(GsonUtils.toJson(new MrcAction(1120, 0, 0, null, null, 0.0f, null)));
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no ClassCastException occurs and the
        // original exception propagates; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
