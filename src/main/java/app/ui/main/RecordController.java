/*
 * Holds the record page's state for the main view model. It keeps LiveData for the record button,
 * the green screen and microphone switches and the lag adjustment, plus flags that
 * RecordPageListener reads when a recording stops. Click and switch handlers write the LiveData.
 * reportStayEvent snapshots the settings on entry and reports what changed on exit. The service,
 * timer and page listener are created lazily, and because the listener reads this controller's
 * fields, videoPath and discardOnStop must be set before a stop callback arrives.
 */
package app.ui.main;

import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.recorder.control.ArEngineApi;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.RecordTimer;

import com.quasavex.mrc.business.lanserver.ConnectManager;
import app.shared.utils.json.JsonUtils;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RecordController {
    public final MainVM viewModel;
    /**
     * Resolved on the first getService call, which throws if the view model's lanServer is null.
     */
    public final Lazy serviceLazy = kotlin.LazyKt.lazy(new ServiceProvider2());
    public final MutableLiveData<Boolean> recordingState = new MutableLiveData<>();
    /**
     * Built with the view model's coroutine scope on first use.
     */
    public final Lazy timerLazy = kotlin.LazyKt.lazy(new TimerProvider());
    /**
     * One listener per controller, created on the first getPageListener call and shared by every
     * later caller.
     */
    public final Lazy pageListenerLazy = kotlin.LazyKt.lazy(new PageListenerProvider());
    public final MutableLiveData<Boolean> recordButtonState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> greenScreenState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> microphoneState = new MutableLiveData<>();
    /**
     * The +/- buttons keep this between 0 and 10, and null is read as 0 everywhere.
     */
    public final MutableLiveData<Integer> lagAdjustState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordPageVisible = new MutableLiveData<>();
    /**
     * Read by the stop callback. It deletes this file when discardOnStop is set; otherwise it
     * opens the file in preview and clears this field.
     */
    public String videoPath;
    /**
     * Set true when the start callback starts the timer and false when the stop callback stops it.
     */
    public boolean timerRunning;
    public boolean discardOnStop;
    public boolean started;
    /**
     * Chooses the start_type sent to preview: vr_auto when true, phone_click otherwise.
     */
    public boolean autoTriggered;
    /** Set by the headset's auto_record setting; the next mirror start presses record. */
    public boolean autoTriggerPending;
    /**
     * microphoneOn, greenScreenOn and lagAdjustBase hold the settings as they were when
     * reportStayEvent(true) last ran.
     */
    public boolean microphoneOn;
    public boolean greenScreenOn;
    public int lagAdjustBase;

    public RecordController(MainVM vm) {
        Intrinsics.checkNotNullParameter(vm, "vm");
        this.viewModel = vm;
    }

    public final RecordPageListener getPageListener() {
        return (RecordPageListener) pageListenerLazy.getValue();
    }

    public final RecordTimer getTimer() {
        return (RecordTimer) timerLazy.getValue();
    }

    public final ArEngineApi getService() {
        return (ArEngineApi) serviceLazy.getValue();
    }

    public final int getGreenScreenOn() {
        // Only an explicit TRUE counts; null or FALSE gives 0.
        return Intrinsics.areEqual(greenScreenState.getValue(), Boolean.TRUE) ? 1 : 0;
    }

    public final int getMicrophoneOn() {
        return Intrinsics.areEqual(microphoneState.getValue(), Boolean.TRUE) ? 1 : 0;
    }

    public final int getLagAdjust() {
        Integer value = lagAdjustState.getValue();
        return value == null ? 0 : value.intValue();
    }

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        // Only these five view IDs are handled, and clicks on any other view do nothing.
        if (id == R.id.iv_record_exit) {
            viewModel.showExitDialog();
            EventPoster.INSTANCE.postEvent("exit_mrc", (JSONObject) null);
            return;
        }
        if (id == R.id.btn_record) {
            // Only signals the press through LiveData; nothing here starts the recording.
            recordButtonState.setValue(Boolean.TRUE);
            return;
        }
        if (id == R.id.iv_record_settings) {
            viewModel.getMainActivity();
            // Posts the pair (1, TRUE) to the view model's result LiveData for its observers.
            viewModel.resultLiveData.setValue(new Pair<>(1, Boolean.TRUE));
            return;
        }
        if (id == R.id.iv_subtract) {
            Integer value = lagAdjustState.getValue();
            int current = value == null ? 0 : value.intValue();
            // Bounded below at 0: from 3 a tap gives 2, and at 0 the tap is ignored.
            if (current <= 0) {
                return;
            }
            lagAdjustState.setValue(Integer.valueOf(current - 1));
            return;
        }
        if (id == R.id.iv_add) {
            Integer value = lagAdjustState.getValue();
            int current = value == null ? 0 : value.intValue();
            // Bounded above at 10, so at 10 a tap is ignored.
            if (current >= 10) {
                return;
            }
            lagAdjustState.setValue(Integer.valueOf(current + 1));
        }
    }
    //界面中包含的按钮事件 ，开始录制、退出、参数变化

    public final void reportStayEvent(boolean entering) {
        // Entry starts the stay_set timer and snapshots the three settings. It must run before the
        // exit call, or the comparison uses false and 0 as its baseline.
        if (entering) {
            EventPoster.INSTANCE.pushEventTime("stay_set");
            Boolean microphoneValue = microphoneState.getValue();
            this.microphoneOn = microphoneValue == null ? false : microphoneValue.booleanValue();
            Boolean greenScreenValue = greenScreenState.getValue();
            this.greenScreenOn = greenScreenValue == null ? false : greenScreenValue.booleanValue();
            Integer lagAdjustValue = lagAdjustState.getValue();
            this.lagAdjustBase = lagAdjustValue == null ? 0 : lagAdjustValue.intValue();
            return;
        }
        Boolean microphoneValue = microphoneState.getValue();
        if (microphoneValue == null) {
            microphoneValue = Boolean.FALSE;
        }
        boolean microphoneNow = microphoneValue.booleanValue();
        Boolean greenScreenValue = greenScreenState.getValue();
        if (greenScreenValue == null) {
            greenScreenValue = Boolean.FALSE;
        }
        boolean greenScreenNow = greenScreenValue.booleanValue();
        Integer lagAdjustValue = lagAdjustState.getValue();
        if (lagAdjustValue == null) {
            lagAdjustValue = Integer.valueOf(0);
        }
        int lagAdjust = lagAdjustValue.intValue();
        int base = this.lagAdjustBase;
        int delta = lagAdjust - base;
        // With base 2 and current 5, delta is 3, the type is up and lag_adjust_count is 3. An
        // unchanged value gives an empty type and a count of 0.
        String changeType = delta > 0 ? "up" : delta < 0 ? "down" : "";
        EventPoster eventPoster = EventPoster.INSTANCE;
        // The on/off types report the current state even when that setting did not change;
        // stay_time pops the time pushed on entry.
        eventPoster.postEvent("stay_set", MapsKt.mapOf(new Pair[]{new Pair("is_changed", Integer.valueOf((this.microphoneOn == microphoneNow && this.greenScreenOn == greenScreenNow && base == lagAdjust) ? 0 : 1)), new Pair("is_microphone_changed", Integer.valueOf(this.microphoneOn == microphoneNow ? 0 : 1)), new Pair("is_greenscreen_changed", Integer.valueOf(this.greenScreenOn == greenScreenNow ? 0 : 1)), new Pair("is_lag_adjust_changed", Integer.valueOf(this.lagAdjustBase == lagAdjust ? 0 : 1)), new Pair("microphone_change_type", microphoneNow ? "on" : "off"), new Pair("greenscreen_change_type", greenScreenNow ? "on" : "off"), new Pair("lag_adjust_change_type", changeType), new Pair("lag_adjust_count", Integer.valueOf(Math.abs(lagAdjust - this.lagAdjustBase))), new Pair("stay_time", eventPoster.popEventTime("stay_set"))}));
    }

    public final void onSwitchChanged(CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(button, "button");
        int id = button.getId();
        if (id == R.id.switch_green_mode) {
            // setValue needs the main thread, where switch callbacks from the UI run; other switch
            // IDs are ignored.
            greenScreenState.setValue(isChecked);
        } else if (id == R.id.switch_microphone) {
            microphoneState.setValue(isChecked);
        }
    }

    public final String getStartType() {
        return this.autoTriggered ? "vr_auto" : "phone_click";
    }

    /**
     * Serializes the action to JSON and sends it as text, creating the shared ConnectManager with
     * a null argument if none exists yet.
     */
    public final void sendAction(MrcAction mrcAction) {
        ConnectManager connectManager = ConnectManager.instance;
        if (connectManager == null) {
            connectManager = new ConnectManager(null);
            ConnectManager.instance = connectManager;
        }
        Intrinsics.checkNotNull(connectManager);
        connectManager.send(JsonUtils.toJson(mrcAction));
    }

    final class ServiceProvider2 extends Lambda implements Function0 {
        public ServiceProvider2() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ArEngineApi arEngineApi = RecordController.this.viewModel.lanServer;
            Intrinsics.checkNotNull(arEngineApi);
            return arEngineApi;
        }
    }

    final class TimerProvider extends Lambda implements Function0 {
        public TimerProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new RecordTimer(ViewModelKt.getViewModelScope(RecordController.this.viewModel));
        }
    }

    final class PageListenerProvider extends Lambda implements Function0 {
        public PageListenerProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new RecordPageListener(RecordController.this);
        }
    }
}
