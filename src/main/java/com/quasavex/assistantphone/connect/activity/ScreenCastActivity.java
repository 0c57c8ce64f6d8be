/*
 * Runs the screen-cast page. It lists the user's bound devices as cast rows, takes a cast code
 * through a presenter, and opens an RTC room route once a device cast is allowed. onCreate builds
 * the shared RTC engine in RtcRoomManager and registers a device callback. setContentView binds
 * the views and creates the presenter, and initViews fills the list from the intent's
 * "bind_devices" extra. onResume and onPause add and drop this activity as a weak discovery
 * listener, while onDestroy leaves the room, empties the manager's listener lists and destroys the
 * engine it created.
 */
package com.quasavex.assistantphone.connect.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.adapter.CastDeviceAdapter;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityScreencastBinding;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.widget.CodeInputLayout;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.data.AudioPropertiesConfig;

import app.sport.util.SportUtils;
import app.connect.device.BooleanResultCallback;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.cast.code.CastRepository;
import app.cast.code.CastUseCase;
import app.cast.code.CodeCastPresenter;
import app.main.connect.phone.message.ConnectionLostEvent;
import app.pagedetail.ProgressBarStyler;
import app.report.DeviceStatusReporter;
import app.analytics.EventTracker;
import app.rtc.room.RemoteUserState;
import app.rtc.room.RtcEventHandler;
import app.rtc.room.RtcRoomManager;
import app.connect.callback.CheckRoomInfoRunnable;
import app.connect.callback.ClickDeviceRoomListener;
import app.connect.callback.DeviceBindCallback;
import app.connect.callback.HelpClickListener;
import app.connect.callback.ScreenCastBackListener;
import app.connect.callback.ScreenCastFailRunnable;
import app.connect.callback.ScreenCastItemClickListener;
import app.main.phone.connect.screencast.ScreenCastLayoutManager;
import app.connect.callback.ScreenCastRefreshClickListener;
import app.connect.callback.ScreenCastResultLogger;
import app.connect.callback.WindowInsetsPaddingListener;
import app.util.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements DeviceManager.DiscoveryStateListener so the manager can report discovery and request
 * changes; it is added as a listener in onResume and removed again in onPause.
 */
@SuppressLint("NonConstantResourceId")
@RouteUri("//assistant_local/connect/screencast")
public class ScreenCastActivity extends MiddlewareActivity implements DeviceManager.DiscoveryStateListener
{
    public static final String TAG4 = ScreenCastActivity.class.getSimpleName();

    public TextView tipView;
    /**
     * Logged and emptied on each onResume, and emptied again by resetState.
     */
    public String lastMessage = "";
    public boolean wasConnected = false;
    /**
     * True only after discovery has stopped while wasConnected is false; see onDiscoveryChanged.
     */
    public boolean showHint = false;
    public String selectedSn = "";

    public CastDeviceAdapter deviceAdapter;
    public ProgressBarStyler loadingController;
    public CommonActionbar actionbar;
    public RecyclerView deviceList;
    /**
     * uptimeMillis of the first onResume of a visit; zero means no visit is being timed, and
     * reportLeave sets it back to zero after reporting.
     */
    public long enterTime;
    /**
     * Process-wide observer that calls reportLeave on ON_STOP; onDestroy removes it because
     * ProcessLifecycleOwner outlives the activity.
     */
    public LifecycleEventObserver isActionbarEnabled;
    /**
     * Set by the router annotation, then overwritten in onCreate from the "from_page" intent
     * extra; while it is null, reportLeave reports nothing.
     */
    @Nullable
    @Autowired
    public String fromPage;
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                com.blankj.utilcode.util.NetworkUtils.isConnected();
            }
        }
    };
    public ConnectActivityScreencastBinding binding;

    /**
     * Run on the next onResume and then cleared, so it runs at most once per assignment.
     */
    public Runnable pendingTask;
    public CodeCastPresenter inputController;
    public CastRepository castRepository;
    public BooleanResultCallback castState;

    public boolean isActive = true;

    /** Bar height measured while no keyboard is shown, taken off later gaps. */
    public static int decorViewDelta = 0;

    public final DeviceManager.ResultCallback deviceListener = new DeviceBindCallback(this);

    public ClickDeviceRoomListener sessionListener = null;

    /**
     * Start of the interval that reportDeviceResult sends as duration, in uptimeMillis.
     */
    public long startTime = 0L;

    /**
     * Set back to true by both resetState and onPause.
     */
    public boolean isReady = true;

    public final Runnable retryTask = new CheckRoomInfoRunnable(this);

    /**
     * resetState and onPause remove this from contentView's queue, so a pending dismissal cannot
     * fire after either of them.
     */
    public final Runnable dismissTipTask = new ScreenCastFailRunnable(this);

    /**
     * Cancels a pending dismissTipTask, hides and drops the tip view, empties lastMessage, marks
     * the page ready and leaves the RTC room. It also works when tipView is already null, which is
     * why onDestroy can call it after onPause has hidden the tip.
     */
    public final void resetState() {
        this.contentView.removeCallbacks(this.dismissTipTask);
        TextView textView = this.tipView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            this.tipView = null;
        }
        this.lastMessage = "";
        this.isReady = true;
        RtcRoomManager.Holder.INSTANCE.leaveRoom();
    }

    public final void openRtcRoom(String sendType, String roomId) {
        Intrinsics.checkNotNullParameter(sendType, "type");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        EventTracker.INSTANCE.track("start_receive_screen", kotlin.collections.MapsKt.mapOf(new Pair("send_type", sendType), new Pair("room_id", roomId)));
        ConnectRouter.openRoute(this, Uri.parse("sslocal://assistant_local/connect/rtc_room").buildUpon().appendQueryParameter("send_type", sendType).appendQueryParameter("room_id", roomId).toString(), null);
    }

    /**
     * duration is the time since startTime; for example, startTime 10000 and now 12500 give 2500.
     * On a true result, openRtcRoom runs before the event is tracked, and result is sent as
     * "allow" or "reject".
     */
    public void reportDeviceResult(boolean result, String sendType, String deviceName, String deviceSn) {
        long duration = SystemClock.uptimeMillis() - this.startTime;
        if (result) {
            openRtcRoom("click_my_device", sendType);
        }
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceSn, "deviceSn");
        EventTracker.INSTANCE.track("result_screencast_device", kotlin.collections.MapsKt.mapOf(new Pair("device_name", deviceName), new Pair("device_sn", deviceSn), new Pair("result", result ? "allow" : "reject"), new Pair("duration", Long.valueOf(duration))));
    }

    /**
     * Reports only while a visit is timed and fromPage is set. Clearing enterTime afterwards means
     * the ON_STOP observer and onDestroy, which both call this, give one event per visit. Online
     * status comes from the device cached under "selected_device" and is "offline" when no device
     * can be built from it.
     */
    public final void reportLeave() {
        if (this.enterTime > 0 && this.fromPage != null) {
            long time = SystemClock.uptimeMillis() - this.enterTime;
            String from = this.fromPage;
            Intrinsics.checkNotNullParameter("screen_cast", "function_name");
            Intrinsics.checkNotNullParameter(from, "from_page");
            Device device = Device.create(app.storage.SpCacheStore.get("sp_cache").preferences.getString("selected_device", ""));
            String onlineStatus = (device != null ? device.onlineForDNS() : false) ? "online" : "offline";
            EventTracker.INSTANCE.track("leave_function", kotlin.collections.MapsKt.mapOf(new Pair("function_name", "screen_cast"), new Pair("from_page", from), new Pair("online_status", onlineStatus), new Pair("stay_time", Long.valueOf(time))));
            this.enterTime = 0;
        }
    }

    /**
     * Resolves the string resource and shows it as a global error toast.
     */
    public final void showError(@StringRes int errorRes) {
        String error = getString(errorRes);
        GlobalUIManager.INSTANCE.showErrorToast(error);
    }

    /**
     * Maps each device to a row: serial as id, product name in extra, product url in label, and
     * state 1 when online or 0 otherwise. A null or empty input gives a new empty list, and null
     * entries are skipped, so a list of two devices with one null gives one row.
     */
    public final List<RemoteUserState> toCastItems(List<Device> items) {
        if (items == null || items.isEmpty()) {
            return new ArrayList();
        }
        ArrayList<RemoteUserState> casts = new ArrayList<>();
        for (Device device : items) {
            if (device != null) {
                RemoteUserState cast = new RemoteUserState(device.getSn(), null);
                cast.extra = device.getProductName();
                cast.label = device.getProductUrl();
                cast.state = device.online() ? 1 : 0;
                casts.add(cast);
            }
        }
        return casts;
    }

    /**
     * Ignores the flag and shows the loading icon whenever the progress styler exists.
     */
    @Override
    public void onRequestStateChanged(boolean requesting) {
        ProgressBarStyler pbStyler = this.loadingController;
        if (pbStyler != null) {
            pbStyler.setLoadingIcon();
        }
    }

    /**
     * Only ACTION_DOWN (masked action 0) is examined; other actions go straight to the default
     * dispatch. Every event still reaches super, so this method never consumes a touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != 0) {
            return super.dispatchTouchEvent(ev);
        }
        Window window = getWindow();
        Objects.requireNonNull(window, "Argument 'window' of type Window (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        View v = window.getDecorView();
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        v.getBottom();
        // Height covered by the soft keyboard; small differences are the system bars
        int heightDiff = Math.abs(v.getBottom() - r.bottom);
        int barsHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.BarUtils.getNavBarHeight();
        // Example: bars 80 + 130 = 210. With no keyboard, a gap of 130 is stored and treated as 0.
        // With the keyboard up, a gap of 900 becomes 900 - 130 = 770, which is above zero, so the
        // input bounds are checked.
        if (heightDiff <= barsHeight) {
            decorViewDelta = heightDiff;
            heightDiff = 0;
        } else {
            heightDiff -= decorViewDelta;
        }
        if (heightDiff > 0) {
            CodeCastPresenter clearFunc = this.inputController;
            if (clearFunc != null) {
                Intrinsics.checkNotNullParameter(ev, "ev");
                boolean isInside = false;
                // The touch point is tested against the input's bounds in window coordinates; with
                // no input layout, the touch counts as outside.
                if (clearFunc.inputLayout != null) {
                    int[] location = {0, 0};
                    clearFunc.inputLayout.getLocationInWindow(location);
                    int left = location[0];
                    int top = location[1];
                    isInside = new RectF((float) left, (float) top, (float) (clearFunc.inputLayout.getWidth() + left), (float) (clearFunc.inputLayout.getHeight() + top)).contains(ev.getX(), ev.getY());
                }
                // Touch outside the code input closes the keyboard
                if (!isInside) {
                    // Hides the keyboard, removes focus from the code input and clears any shown
                    // error by passing an empty message.
                    CodeCastPresenter inputController = this.inputController;
                    com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(inputController.inputLayout);
                    inputController.inputLayout.clearFocus();
                    inputController.host.showError("");
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initViews() {
        getWindow().setStatusBarColor(Color.WHITE);
        this.contentView.setOnApplyWindowInsetsListener(new WindowInsetsPaddingListener(this));
        // Registered here and unregistered in onDestroy.
        app.bootstrap.AppUtils2.registerConnectivityReceiver(this, this.connectivityReceiver);
        this.actionbar.setOnLeftIconClickListener(new ScreenCastBackListener(this));
        this.actionbar.setOnRightTextClickListener(new HelpClickListener(this));
        // The extra may be missing; toCastItems then returns an empty list, and
        // updateEmptyState(false) shows the empty text instead of the list.
        List<Device> devices = (List) getIntent().getSerializableExtra("bind_devices");
        Logger.d(TAG4, "got device from out " + devices);

        List<RemoteUserState> casts = toCastItems(devices);
        DeviceStatusReporter.INSTANCE.reportDeviceStatus("enter", casts);

        // The layout manager is set before the adapter binds to the list.
        this.deviceList.setLayoutManager(new ScreenCastLayoutManager(this, this));
        this.deviceAdapter = new CastDeviceAdapter(casts);
        this.deviceAdapter.bindToRecyclerView(this.deviceList);
        this.deviceAdapter.setOnItemClickListener(new ScreenCastItemClickListener(this));


        updateEmptyState(!casts.isEmpty());
        this.castState = ScreenCastResultLogger.INSTANCE;
    }

    @Override
    public void onDiscoveryChanged(boolean discovering) {
        // Example: discovery ending (false) with wasConnected false gives true, and any ongoing
        // discovery gives false.
        this.showHint = !discovering && !this.wasConnected;
        ProgressBarStyler pbStyler = this.loadingController;
        if (pbStyler != null) {
            pbStyler.setRefreshIcon();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Replaces whatever value the router injected.
        this.fromPage = getIntent().getStringExtra("from_page");
        isActionbarEnabled = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    reportLeave();
                }
            }
        };
        // Observes the whole app process, so sending the app to the background reports leaving
        // this page.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(isActionbarEnabled);
        Logger.d(TAG4, "onCreate fromPage = " + fromPage);
        // Builds the handler and engine on the shared room manager; onDestroy destroys this same
        // engine and nulls both fields.
        RtcRoomManager roomManager = RtcRoomManager.Holder.INSTANCE;
        roomManager.engineHandler = new RtcEventHandler(roomManager);
        IAppConfigProvider service = ServiceManager.getService(IAppConfigProvider.class);
        (roomManager.engine = RTCEngine.createEngine(ServiceManager.getService(AppCommonContext.class).getContext(),
                service.getRtcAppId(), roomManager.engineHandler, service.getRtcRuntimeParams()))
                .enableAudioPropertiesReport(new AudioPropertiesConfig(200));

        // Paired with removeCallback in onDestroy.
        DeviceManager.Holder.INSTANCE.addCallback(deviceListener);

        // hasOnlineDevice reads the adapter, so it returns false while deviceAdapter is still
        // unset.
        final boolean isOnline = hasOnlineDevice();
        String showType = "enter";
        Intrinsics.checkNotNullParameter(showType, "showType");
        EventTracker.INSTANCE.track("show_screencast_page", kotlin.collections.MapsKt.mapOf(new Pair("is_online", isOnline ? 1 : 0), new Pair("show_type", showType)));
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        // Teardown order: the presenter's delegate and the process observer are removed, then
        // resetState leaves the room. Any remaining CastDelegate listeners have their timeouts
        // cancelled before the listener lists are cleared.
        RtcRoomManager im = RtcRoomManager.Holder.INSTANCE;
        im.simpleListeners.remove(this.inputController.delegate);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(isActionbarEnabled);
        this.binding = null;
        resetState();
        super.onDestroy();
        Logger.d(TAG4, "onDestroy()");
        if (sessionListener != null) {
            im.simpleListeners.remove(sessionListener);
        }
        im.leaveRoom();
        for (RtcRoomManager.RoomUserListener listener : im.simpleListeners) {
            if (listener instanceof CodeCastPresenter.CastDelegate) {
                ((CodeCastPresenter.CastDelegate) listener).cancelTimeout();
            }
        }
        im.listeners.clear();
        im.simpleListeners.clear();
        im.messageListeners.clear();
        // The engine is destroyed only after every listener list is emptied, and both engine
        // fields are then nulled.
        RTCEngine.destroyEngine(im.engine);
        im.engineHandler = null;
        im.engine = null;
        DeviceManager.Holder.INSTANCE.removeCallback(deviceListener);
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // Reports the visit here if the ON_STOP observer has not already done so.
        reportLeave();
    }

    /**
     * Sets the manager's stopped flag and hides the tip as resetState does, but stays in the RTC
     * room.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.isReady = true;
        this.contentView.removeCallbacks(this.dismissTipTask);
        TextView textView = this.tipView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            this.tipView = null;
        }
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        deviceManager.stopped = true;
        // Drop cleared references and this activity's own listener
        Iterator<WeakReference<DeviceManager.DiscoveryStateListener>> iterator = deviceManager.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = iterator.next();
            // A reference is kept only when its target is alive and is not this activity; for
            // example, entries [this, cleared, other] leave [other].
            if (reference.get() != null && this != reference.get()) {
                continue;
            }
            iterator.remove();
        }
    }

    /**
     * Adds this activity again as a weak discovery listener after onPause removed it, then asks
     * for bound devices and schedules a refresh.
     */
    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onResume", true);
        super.onResume();
        Logger.d(TAG4, "onResume(): " + this.lastMessage);
        this.lastMessage = "";
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        deviceManager.listeners.add(new WeakReference(this));
        deviceManager.requestBindDevices(null, false);
        deviceManager.scheduleRefresh();

        // Keeps the first resume time of a visit, so later resumes do not restart the timer until
        // reportLeave clears it.
        if (enterTime == 0) {
            enterTime = SystemClock.uptimeMillis();
        }

        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onResume", false);
    }

    /**
     * Looks up each required child in turn, and missingId always holds the id being checked. The
     * exception therefore names the first view not found; for example, a layout without
     * pb_my_devices fails naming that view. Binding, repository, presenter, actionbar, device list
     * and progress styler are set only after every view is found, and initViews reads actionbar
     * and deviceList set here.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        int missingId = R.id.cast_code_input;
        View code_input = view.findViewById(R.id.cast_code_input);
        if (code_input != null) {
            missingId = R.id.cast_code_tips_error;
            View cast_code_tips_error = view.findViewById(R.id.cast_code_tips_error);
            if (cast_code_tips_error != null) {
                missingId = R.id.common_actionbar;
                View common_actionbar = view.findViewById(R.id.common_actionbar);
                if (common_actionbar != null) {
                    missingId = R.id.content_container;
                    View content_container = view.findViewById(R.id.content_container);
                    if (content_container != null) {
                        missingId = R.id.pb_my_devices;
                        View pb_my_devices = view.findViewById(R.id.pb_my_devices);
                        if (pb_my_devices != null) {
                            missingId = R.id.rv_devices_mine;
                            View rv_devices_mine = view.findViewById(R.id.rv_devices_mine);
                            if (rv_devices_mine != null) {
                                missingId = R.id.tv_list_empty;
                                View tv_list_empty = view.findViewById(R.id.tv_list_empty);
                                if (tv_list_empty != null) {
                                    missingId = R.id.tv_my_devices;
                                    View tv_my_devices = view.findViewById(R.id.tv_my_devices);
                                    if (tv_my_devices != null) {
                                        // The root view is cast to ConstraintLayout, so any other
                                        // root type fails here with a ClassCastException.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        this.binding = new ConnectActivityScreencastBinding(constraintLayout, (CodeInputLayout) code_input, (AppCompatTextView) cast_code_tips_error, (CommonActionbar) common_actionbar, (LinearLayoutCompat) content_container, (ProgressBar) pb_my_devices, (RecyclerView) rv_devices_mine, (TextView) tv_list_empty, (AppCompatTextView) tv_my_devices);

                                        Application application = this.getApplication();
                                        int startValue = CastUseCase.START_VALUE;
                                        Intrinsics.checkNotNullParameter(application, "application");

                                        castRepository = new CastRepository(application);
                                        // The presenter reaches this activity only through a weak
                                        // reference held by its callback.
                                        inputController = new CodeCastPresenter(new app.screencast.impl.ScreenCastCallback(new WeakReference(this)), (CodeInputLayout) code_input, castRepository);

                                        this.actionbar = (CommonActionbar) common_actionbar;

                                        this.deviceList = (RecyclerView) rv_devices_mine;
                                        this.loadingController = new ProgressBarStyler((ProgressBar) pb_my_devices);
                                        ((ProgressBar) pb_my_devices).setOnClickListener(new ScreenCastRefreshClickListener(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_screencast;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * True as soon as any adapter row is active; false while the adapter is unset or has no active
     * row.
     */
    public boolean hasOnlineDevice() {
        CastDeviceAdapter castDeviceAdapter = this.deviceAdapter;
        if (castDeviceAdapter != null) {
            for (RemoteUserState data : castDeviceAdapter.getData()) {
                if (data.isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the list and hides the empty text when there are rows, or the other way round. It does
     * nothing after onDestroy has cleared binding.
     */
    public final void updateEmptyState(boolean hasItems) {
        ConnectActivityScreencastBinding connectViewModel = this.binding;
        if (connectViewModel != null) {
            connectViewModel.deviceList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            this.binding.statusText.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread. The toast uses the application context because the activity
     * has just been finished.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionLostEvent event) {
        Logger.d(TAG4, "onEvent: " + event);
        finish();
        SportUtils.showToastResource(getApplicationContext(), R.string.connect_media_hint_same_wifi);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Receives a single integer status result.
     */
    public interface ScreenCastCallback {
        void onStatusResult(int status);
    }

}
