/*
 * Shows a compact fitness card that switches between an inactive prompt and today's calorie and
 * duration figures with a two-ring progress circle. initViews looks up the views and sets the card
 * from the login state. onResume and a login event with status 0 each request today's record. The
 * response decides which card is visible, fills the texts and animates the circle by the change
 * from its current degrees. The shared sportStatus field feeds the click analytics and the status
 * report sent after a request, and isRequestingRecord keeps at most one request pending.
 */
package com.quasavex.assistant.sport;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.sport.api.ISportApi;
import com.quasavex.assistant.sport.bean.SportRecordBean;
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;
import com.quasavex.assistantphone.base.MiddlewareFragment;

import app.network.callback.DefaultResponseCallback;
import app.network.util.LocaleUtils;
import app.network.util.NetworkUtils2;
import app.config.url.UrlConfig;
import app.sport.util.SportUtils;
import app.sport.util.status.ActivationStatus;
import app.sport.util.anim.ProgressDeltaAnimListener;
import app.base.feature.sport.anim.ProgressDeltaUpdateListener;
import app.sport.util.anim.ProgressSetAnimListener;
import app.base.feature.sport.anim.ProgressSetUpdateListener;
import app.bootstrap.UserSession;
import app.bootstrap.AnalyticsLogger;
import app.bootstrap.TestModeManager;
import app.login.event.LoginEvent;
import app.sdk.net.util.ApiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public final class SimpleSportFragment extends MiddlewareFragment {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * Starts as NO_LOGIN and is rewritten by refreshEntryState and by the record response; the
     * click handler logs whatever value it holds at that moment.
     */
    public ActivationStatus sportStatus = ActivationStatus.NO_LOGIN;
    public TextView inactiveTipsText;

    public View inactiveEntryView;
    public View activeEntryView;

    public TextView currentTimeText;
    public TextView targetTimeText;
    public TextView consumedCaloriesText;
    public TextView targetCaloriesText;

    public ColorfulProgressCircle progressCircle;

    @Override
    public void initViews() {
        currentTimeText = (TextView) findViewById(R.id.tv_sport_time_current);
        targetTimeText = (TextView) findViewById(R.id.tv_sport_time_target);
        consumedCaloriesText = (TextView) findViewById(R.id.tv_sport_calories_consumed);
        targetCaloriesText = (TextView) findViewById(R.id.tv_sport_calories_target);

        progressCircle = (ColorfulProgressCircle) findViewById(R.id.colorful_progress);

        inactiveTipsText = (TextView) findViewById(R.id.entry_inactive_tips);
        inactiveEntryView = findViewById(R.id.entry_inactivate);
        activeEntryView = findViewById(R.id.entry_activate);
        // Runs once the views are found, so the card shows the prompt that matches the login state
        // before any record arrives.
        refreshEntryState();

        if (progressCircle != null) {
            // Animate the circle from its current degrees to the initial state
            if (progressCircle.animationEnabled) {
                // The shared animator is ended first, so the previous run finishes and its end
                // listeners fire before the start degrees are read below.
                if (progressCircle.animator.isRunning()) {
                    progressCircle.animator.end();
                }
                // The current destination degrees become the start values handed to both
                // listeners.
                float outerStart = progressCircle.outerDestDegree;
                float innerStart = progressCircle.innerDestDegree;
                progressCircle.animator.setDuration(progressCircle.animateDuration);
                progressCircle.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressCircle.animator.addUpdateListener(
                        new ProgressSetUpdateListener(progressCircle, outerStart, innerStart));
                progressCircle.animator.addListener(
                        new ProgressSetAnimListener(progressCircle, outerStart, innerStart));
                progressCircle.animator.start();
            } else {
                Logger.d("ColorfulProgressCircle", "animate close");
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sport_fragment_simple;
    }

    /**
     * Logs the click with the current status and a 1/0 network flag, then opens the sport center.
     * A logged-out user reaches it only after the login flow reports success.
     */
    @OnClick(3033)
    public final void onClickedSportEntry() {
        ActivationStatus status = sportStatus;
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(getContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_status", status);
            jsonObject.put("is_have_network", networkAvailable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("click_mine_fit_activation", jsonObject);

        if (!UserSession.isUserLogin()) {
            ServiceManager.getService(IServiceLogin.class).startLogin(new LoginFlowListener() {
                @Override
                public void onLoginSuccess() {
                    openSportCenter();
                }
            });
        } else {
            openSportCenter();
        }
    }

    /**
     * Routes to the webview screen with the configured sport center address, tagging the source as
     * sport_simple.
     */
    public final void openSportCenter() {
        SmartRoute route = SmartRouter.buildRoute(getContext(), "//webview");
        String url = UrlConfig.getUrl("sport_center");
        // An empty configured value falls back to a fixed address so the route does not open with
        // an empty url.
        if (url.length() == 0) {
            url = "https://h5.app.example/sports-center";
        }

        route.withParam("url", url)
                .withParam("from", "sport_simple")
                .open();
    }

    /**
     * Runs on the main thread because it touches views. Every login event resets the card from the
     * login state, and only status 0 also fetches the record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(LoginEvent event) {
        Logger.d("SimpleSportFragment", "onEvent: " + event);
        refreshEntryState();

        if (event.status == 0) {
            requestSportRecord();
        }
    }

    /**
     * Refresh activate state, toggle sport card
     */
    public final void refreshEntryState() {
        // The inactive card is shown first whatever the login state; only the record response
        // switches to the active card. Logged out gives NO_LOGIN with the login tip, and logged in
        // gives NO_ACTIVE with the data tip.
        if (inactiveEntryView != null) inactiveEntryView.setVisibility(View.VISIBLE);
        if (activeEntryView != null) activeEntryView.setVisibility(View.GONE);

        if (!UserSession.isUserLogin()) {
            sportStatus = ActivationStatus.NO_LOGIN;
            if (inactiveTipsText != null) inactiveTipsText.setText(getString(R.string.entry_login_tips));
        } else {
            sportStatus = ActivationStatus.NO_ACTIVE;
            if (inactiveTipsText != null) inactiveTipsText.setText(getString(R.string.entry_sports_data_tips));
        }
    }

    @Override
    public void onResume() {
        // Each resume asks for fresh figures; the flag check inside drops the call if a request is
        // already pending.
        super.onResume();
        requestSportRecord();
    }

    /**
     * Set before a request goes out and cleared in both callbacks before any early return, so a
     * dropped or unparsable response still lets the next request through.
     */
    public boolean isRequestingRecord = false;

    /**
     * Request sport today's activate record
     */
    public final void requestSportRecord() {
        if (isRequestingRecord) return;

        this.isRequestingRecord = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", AppLog.getDid());
        // The date uses the device's default time zone, the same one sent as time_zone below.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        params.put("version_code", AppInfo.getInstatnce().getVersionCode());
        params.put("time_zone", TimeZone.getDefault().getID());
        params.put("language", LocaleUtils.getLanguageAndScript());
        params.put("locale", LocaleUtils.getLanguageTag());
        params.put("country", Locale.getDefault().getCountry());

        ISportApi iSportApi;
        // API creation is serialized on the SportUtils class lock. The setting fit.host, else online
        // and pre-release modes use the first base URL, and every other mode uses the test one.
        synchronized (SportUtils.class) {
            // A slash is appended so the base address always ends with one.
            iSportApi = ApiHelper.createApi(System.getProperty("fit.host", (TestModeManager.isOnlineMode() || TestModeManager.isPreReleaseMode())
                    ? "https://fit.api.example" : "https://fit-test.api.example") + "/", ISportApi.class);
        }
        iSportApi.getSportRecord(false, params).enqueue(new DefaultResponseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                Logger.d("SimpleSportFragment", "requestSportRecord: failed, " + t);

                // Failure clears the flag and reports a NULL status with no data, leaving the card
                // as it was.
                isRequestingRecord = false;
                SportUtils.reportMineFitStatus(ActivationStatus.NULL, false, null);
            }

            @Override
            public void onResponse(Call<String> call, String rawResponse) {
                super.onResponse(call, rawResponse);

                isRequestingRecord = false;
                // If viewCreated is false, the response is dropped without touching views or
                // reporting any status.
                if (!viewCreated) {
                    Logger.d("SimpleSportFragment", "requestSportRecord: view not initiated");
                    return;
                }

                SportRecordBean record = (SportRecordBean) ApiHelper.fromJson(rawResponse, SportRecordBean.class);
                // A body that does not parse also ends here without a report.
                if (record == null) return;

                Integer code = record.getCode();
                // Code 1007 shows the inactive card with the data tip, and code 200 shows the
                // figures.
                if (code != null && code == 1007) {
                    sportStatus = ActivationStatus.NO_ACTIVE;

                    if (inactiveEntryView != null) inactiveEntryView.setVisibility(View.VISIBLE);
                    if (activeEntryView != null) activeEntryView.setVisibility(View.GONE);
                    if (inactiveTipsText != null) inactiveTipsText.setText(getString(R.string.entry_sports_data_tips));
                } else if (code != null && code == 200) {
                    sportStatus = ActivationStatus.ACTIVE;

                    if (inactiveEntryView != null) inactiveEntryView.setVisibility(View.GONE);
                    if (activeEntryView != null) activeEntryView.setVisibility(View.VISIBLE);

                    // Calories are rounded up, so 12.2 displays as 13. Negative durations are
                    // clamped to 0 before formatting.
                    double calorieConsumed = Math.ceil(record.getCalorie());
                    double calorieTarget = Math.ceil(record.getCaloriePlan());
                    int durationCurrent = Math.max(record.getDuration(), 0);
                    int durationTarget = Math.max(record.getDurationPlan(), 0);

                    if (consumedCaloriesText != null)
                        consumedCaloriesText.setText(String.valueOf((int) calorieConsumed));
                    if (targetCaloriesText != null)
                        targetCaloriesText.setText(String.valueOf((int) calorieTarget));

                    if (currentTimeText != null)
                        currentTimeText.setText(formatDuration(SimpleSportFragment.this, durationCurrent));
                    if (targetTimeText != null)
                        targetTimeText.setText(formatDuration(SimpleSportFragment.this, durationTarget));

                    // Without a circle, the status is reported here and only the animation is skipped.
                    if (progressCircle == null) {
                        // This early return means the status is reported only once on this path.
                        SportUtils.reportMineFitStatus(sportStatus, true, record.getData());
                        return;
                    }

                    // The ring's current degrees are turned back into calories to find where the
                    // animation starts. Example: 90 degrees of a 400 target is 100, so 250
                    // consumed gives (250 - 100) / 400 * 360 = 135 degrees. A target of 0 or less,
                    // or an unchanged value, gives 0 and avoids dividing by zero.
                    double calorieStart = progressCircle.getOuterDestDegree() / 360.0f * calorieTarget;
                    double calorieEnd = calorieConsumed;
                    double outerInc = !(calorieTarget <= 0) && calorieStart != calorieEnd
                        ? ((calorieEnd - calorieStart) / calorieTarget) * 360.0f : 0.0;

                    // Duration works the same way, but the start is rounded up before it is
                    // compared with the integer seconds. Example: 180 degrees of 1800 s is 900, so
                    // 1200 s gives (1200 - 900) / 1800 * 360 = 60 degrees.
                    float durationStart = progressCircle.getInnerDestDegree() / 360.0f * durationTarget;
                    float durationEnd = durationCurrent;
                    float innerInc = durationTarget > 0 && (int) Math.ceil(durationStart) != durationCurrent
                        ? ((durationEnd - durationStart) / durationTarget) * 360.0f : 0.0f;
                    Logger.d("SimpleSportFragment", "requestSportRecord: " +
                            "outer(" + progressCircle.getOuterDestDegree() + " -> " + outerInc + "), " +
                            "inner(" + progressCircle.getInnerDestDegree() + " -> " + innerInc + ")");

                    float outerDegreeInc = (float) outerInc;
                    // Animate the circle by the computed degree increments
                    if (progressCircle.animationEnabled) {
                        // As in initViews, the running animation is ended before its start degrees
                        // are read and new listeners are attached.
                        if (progressCircle.animator.isRunning()) {
                            progressCircle.animator.end();
                        }
                        float outerStart = progressCircle.outerDestDegree;
                        float innerStart = progressCircle.innerDestDegree;
                        progressCircle.animator.setDuration(progressCircle.animateDuration);
                        progressCircle.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        progressCircle.animator.addUpdateListener(new ProgressDeltaUpdateListener(
                                progressCircle, outerStart, outerDegreeInc, innerStart, innerInc));
                        progressCircle.animator.addListener(new ProgressDeltaAnimListener(
                                progressCircle, outerStart, outerDegreeInc, innerStart, innerInc));
                        progressCircle.animator.start();
                    } else {
                        Logger.w("ColorfulProgressCircle", "animate close");
                    }
                } else {
                    // Any other code, including a missing one, resets the card from the login
                    // state.
                    refreshEntryState();
                }
                // Every branch reaches this report except the 200 branch without a circle, which
                // has already reported.
                SportUtils.reportMineFitStatus(sportStatus, true, record.getData());
            }
        });
    }

    /**
     * Splits seconds into minutes and seconds of at least two digits each. Minutes are not wrapped
     * into hours, so 125 gives 02:05 and 3725 gives 62:05.
     */
    public static final String formatDuration(SimpleSportFragment fragment, int seconds) {
        return String.format(Locale.getDefault(),"%02d:%02d", seconds / 60, seconds % 60);
    }
}
