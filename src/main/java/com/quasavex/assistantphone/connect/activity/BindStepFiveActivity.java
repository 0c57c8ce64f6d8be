/*
 * Shows the Wi-Fi networks reported by a connected device and lets the user pick one and send its
 * credentials over the EventBus. initViews wires the action bar, list and adapter, then starts two
 * background tasks on the IO pool: one at once and one ten seconds later. connectWifi marks the
 * chosen row as connecting and posts a RoomEvent of type 5 carrying JSON. Replies arrive in
 * onEvent as RoomEvent type 7, whose parsed payload type picks the branch: 2 is a connect result,
 * 3 posts a type 2 RoomEvent, and 5 fills the list. close and onBackPressed unwind the shared
 * activity list held by CacheEntry.
 */
package com.quasavex.assistantphone.connect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.adapter.WifiAdapter;
import com.quasavex.assistantphone.connect.bean.BleBean;
import com.quasavex.assistantphone.connect.bean.WifiBean;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import app.sport.util.SportUtils;
import app.main.phone.connect.CacheEntry;
import app.connect.callback.BindStepFiveCloseListener;
import app.connect.callback.BindStepFiveInsetsListener;
import app.connect.callback.BindStepFiveLoadTask;
import app.connect.callback.WifiItemClickListener;
import app.connect.callback.WifiListLoadTask;
import app.connect.callback.WifiSignalComparator;
import app.connect.event.RoomEvent;
import app.bootstrap.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class BindStepFiveActivity extends DeviceActivity {
    public static final int DEFAULT_TYPE = 0;

    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;

    @BindView(R.id.rv_devices)
    public RecyclerView rv_devices;

    /**
     * Not assigned in this class; onEvent shows a connect error in it only when it is non-null.
     */
    public SetWifiDialog wifiDialog;
    /**
     * Passed to the WifiAdapter constructor; onEvent appends to it and connectWifi searches it by
     * SSID, each change followed by a notify call on the adapter.
     */
    public List<WifiBean> wifiList;
    public WifiAdapter wifiAdapter;
    /**
     * Set to true once a type 5 list reply has been handled in onEvent.
     */
    public boolean listReceived = false;

    /**
     * 是否来自蓝牙连接
     */
    public boolean fromBle = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_step_five;
    }

    @Override
    public void initViews() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        this.contentView.setOnApplyWindowInsetsListener(new BindStepFiveInsetsListener(this));

        mCommonActionbar.setOnLeftIconClickListener(new BindStepFiveCloseListener(this));

        // Decides in onBackPressed whether Back unwinds the activity list or behaves as usual; it
        // is false when the extra is absent.
        fromBle = getIntent().getBooleanExtra("from_ble", false);

        getIntent().getStringExtra("device_type");

        wifiList = new ArrayList<>();

        wifiAdapter = new WifiAdapter(this, this.wifiList);
        wifiAdapter.setOnItemChildClickListener(new WifiItemClickListener(this));

        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        // The layout manager is set on rv_devices before the adapter is bound to it, so the list
        // can lay out its rows.
        wifiAdapter.bindToRecyclerView(rv_devices);

        // BindStepFiveLoadTask runs right away; WifiListLoadTask runs after 10000 ms, which is ten
        // seconds. Both are handed this activity.
        ThreadUtils.executeByIo(new BindStepFiveLoadTask(this));
        ThreadUtils.executeByIoWithDelay(new WifiListLoadTask(this), 10000L, TimeUnit.MILLISECONDS);
    }
    /**
     * Finds the first row whose SSID equals ssid, redraws it as connecting, then posts the
     * credentials. With rows A, B, C and ssid B, index becomes 1 and only row 1 is redrawn. If no
     * row matches, index stays -1 and only the event is posted. The payload is a JSON object with
     * keys type (2), wifi and password.
     */
    public final void connectWifi(String ssid, String password) {
        int index = -1;
        for (int i = 0; i < wifiList.size(); i++) {
            if (wifiList.get(i).getSSID().equals(ssid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            wifiList.get(index).setConnecting(true);
            wifiAdapter.notifyItemChanged(index);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("wifi", ssid);
        map.put("password", password);
        RoomEvent event = new RoomEvent(5);
        event.data = GsonUtils.toJson(map);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a type 2 RoomEvent, then finishes and removes each entry of CacheEntry's list, this
     * activity included, and sets the exit animation.
     */
    public final void close() {
        RoomEvent event = new RoomEvent(2);
        EventBus.getDefault().post(event);
        // Finish every activity on the stack, top first
        CacheEntry cacheEntry = CacheEntry.getInstance();
        List<Activity> activities = cacheEntry.activities;
        if (activities != null) {
            int size = activities.size();
            // Pre-decrement visits indices size-1 down to 0; with three entries it reads 2, 1, 0.
            // Each pass removes one entry, so the list is empty afterwards.
            while (--size >= 0) {
                Activity activity = cacheEntry.activities.get(size);
                if (activity != null) {
                    activity.finish();
                }
                cacheEntry.activities.remove(activity);
            }
        }
        overridePendingTransition(com.bytedance.mpaas.share.R.anim.page_push_static, R.anim.page_push_bottom_out);
    }
    /**
     * With fromBle set, the default back action is replaced: a type 2 RoomEvent is posted and the
     * stacked activities are unwound. Otherwise the superclass handles Back. Either way the slide
     * animation is applied.
     */
    @Override
    public void onBackPressed() {
        if (fromBle) {
            RoomEvent event = new RoomEvent(2);
            EventBus.getDefault().post(event);

            // Finish every activity on the stack except the bottom one
            CacheEntry cacheEntry = CacheEntry.getInstance();
            try {
                List<Activity> activities = cacheEntry.activities;
                if (activities != null && activities.size() > 0) {
                    int size = cacheEntry.activities.size();
                    // The loop condition stops before index 0. With three entries it finishes
                    // indices 2 and 1 and keeps 0, so this activity is finished only when it sits
                    // above index 0.
                    while (--size > 0) {
                        Activity activity = cacheEntry.activities.get(size);
                        if (activity != null) {
                            activity.finish();
                        }
                        cacheEntry.activities.remove(activity);
                    }
                }
            } catch (Exception e) {
                // An exception while walking the list is logged, and the back press still ends
                // with the animation below.
                Logger.e("ActivityStack", e.getMessage());
            }
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Runs on the main thread because it updates the adapter and UI. Type 8 only logs a
     * disconnect, and type 7 carries a JSON BleBean in its raw bytes. Any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent event) {
        switch (event.type) {
            case 8:
                if (!event.connected) {
                    Logger.e("BLE_BT_BindStepFiveActivity", "蓝牙断开连接");
                }
                break;
            case 7:
                String rawData = new String(event.getData());
                BleBean bleBean = com.bytedance.android.standard.tools.serilization.JSONConverter.fromJson(rawData, BleBean.class);
                // An unparsable payload logs the raw text, shows a list-error toast and returns
                // without touching the list.
                if (bleBean == null) {
                    Logger.d("BLE_BT_BindStepFiveActivity", String.format("onEvent: RECEIVE, null bleBean -> %s",rawData));
                    SportUtils.showToastResource(getApplicationContext(), R.string.connect_setwifi_wifi_list_err);
                    return;
                }
                // Connect result: the connecting flag is cleared on every row before the outcome
                // is read, so no row is left spinning after a failure.
                if (bleBean.getType() == 2) {
                    GlobalUIManager.hideLoading();
                    for (int i = 0; i < wifiList.size(); i++) {
                        wifiList.get(i).setConnecting(false);
                    }
                    wifiAdapter.notifyDataSetChanged();
                    boolean success = bleBean.isWifiConnected();
                    Logger.e("BLE_BT_BindStepFiveActivity", "onEvent: RECEIVE, TYPE_CONNECT_WIFI, "+bleBean);
                    // On success, an analytics event is logged, a toast is shown and close()
                    // unwinds the whole list.
                    if (success) {
                        AnalyticsLogger.logEvent("set_wifi_success", null);
                        getApplicationContext();
                        GlobalUIManager.showToast(getString(R.string.connect_setwifi_set_success), null, null);
                        close();
                    } else {
                        String errorString ;
                        // A wifi status of 999 picks the incorrect-password message; any other
                        // failure picks the general failure message.
                        if (bleBean.getWifiStatus() == 999){
                            errorString = getString(R.string.connect_setwifi_hint_set_incorrect_password);
                        }else{
                            errorString = getString(R.string.connect_setwifi_hint_set_failed);
                        }
                        if (wifiDialog != null) {
                            wifiDialog.showError(true, errorString);
                        }
                    }
                } else if (bleBean.getType() == 3) {
                    // Payload type 3 posts the same type 2 RoomEvent that close() and
                    // onBackPressed post, but finishes no activity here.
                    RoomEvent closeEvent = new RoomEvent(2);
                    EventBus.getDefault().post(closeEvent);
                } else if (bleBean.getType() == 5) {
                    listReceived = true;
                    GlobalUIManager.hideLoading();
                    String connectedSsid = WifiAdapter.getConnectedSsid(this);
                    List<WifiBean> wifiLs = bleBean.getWifiList();
                    // After the signal sort, the first entry whose SSID equals the phone's current
                    // SSID is moved to index 0. For example, [X, Y, Z] with Y connected becomes
                    // [Y, X, Z].
                    Collections.sort(wifiLs, WifiSignalComparator.instance);
                    // Move the currently connected network to the top
                    for (int i = 0; i < wifiLs.size(); i++) {
                        WifiBean wifi = wifiLs.get(i);
                        if (wifi != null && wifi.getSSID().equals(connectedSsid)) {
                            Logger.d("BLE_BT_BindStepFiveActivity", String.format("onEvent: RECEIVE, getWifiList, %d, %s -> head", i, connectedSsid));
                            wifiLs.remove(wifi);
                            wifiLs.add(0, wifi);
                            break;
                        }
                    }
                    // Appends rather than replaces, so a second type 5 reply adds its networks
                    // after the existing rows.
                    wifiList.addAll(wifiLs);
                    wifiAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ActivityAgent trace calls bracket the superclass call and mark the entry and exit of
        // onCreate. The other lifecycle overrides use the same pattern.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the entry trace is recorded here, before the superclass call.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
