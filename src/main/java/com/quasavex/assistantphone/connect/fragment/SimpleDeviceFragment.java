/*
 * Shows the selected headset's card (poster, name, serial, online status, battery) and two grids
 * of feature items, and routes each item tap to the matching screen or setup flow. The device list
 * is copied from the DeviceManager singleton into `devices` and re-requested when the fragment
 * loads, when the user taps refresh and when connectivity returns. The selected device is re-read
 * from the "sp_cache" preferences on every lookup. onViewCreated registers the connectivity
 * receiver and the device callback, and onDestroyView removes both. Wi-Fi setup runs through
 * ensureBleReady, which onActivityResult calls again after the user returns from the Bluetooth or
 * GPS prompt.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.utils.CopyUtils;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.mpaas.keystore.IKeyStore;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.base.MiddlewareFragment;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity;
import com.quasavex.assistantphone.connect.adapter.SimpleDeviceAdapter;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.sport.util.SportUtils;
import app.network.api.ApiServiceFactory;
import app.network.util.NetworkUtils2;
import app.storage.SpCacheStore;
import app.ble.pairing.BleHelper;
import com.bumptech.glide.Glide;
import app.bootstrap.AnalyticsLogger;
import app.bootstrap.AppUtils2;
import app.bootstrap.UserSession;
import app.permission.PermissionHelper;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.connect.fragment.actions.AlertPopupListener;
import app.connect.fragment.actions.BindDevicesResultListener;
import app.connect.fragment.actions.BleGrantedCallback;
import app.connect.fragment.actions.SimpleRefreshResultListener;
import app.connect.fragment.actions.DialogDismissListener;
import app.connect.fragment.actions.DismissSafeCallback;
import app.connect.fragment.actions.EmptyAction;
import app.connect.fragment.actions.ItemChildClickListener;
import app.connect.fragment.actions.PopupDismissListener2;
import app.connect.fragment.actions.SimpleConnectBleTask;
import app.connect.fragment.actions.SimpleConnectDeviceAction;
import app.connect.fragment.actions.SimpleDeviceListCallback;
import app.connect.fragment.actions.SimpleFailureAction;
import app.connect.fragment.actions.SimpleItemChildClickListener;
import app.connect.fragment.actions.SimpleLocationSettingsListener;
import app.connect.fragment.actions.SimplePermissionCallback;
import app.connect.fragment.actions.StartBindRunnable;
import app.report.AlogReporter;
import app.pico.device.DeviceHelper;
import app.devices.event.DeviceEvent;
import app.mirror.casting.MirrorCastingHelper;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker;
import app.download.UserCenterLauncher;
import app.pagedetail.ProgressBarStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

@SuppressLint({"NonConstantResourceId"})
public class SimpleDeviceFragment extends MiddlewareFragment {
    // Log tag for this fragment's Logger and format calls.
    public static final String TAG = SimpleDeviceFragment.class.getSimpleName();
    @BindView(3952)
    public TextView mBindDeviceBattery;
    @BindView(3954)
    public TextView mBindDeviceName;
    @BindView(3955)
    public ImageView mBindDevicePoster;
    @BindView(3956)
    public ImageView mBindDevicePosterBackground;
    @BindView(3957)
    public ImageView mBindDevicePosterForeground;
    @BindView(3958)
    public ProgressBar mBindDeviceRefresh;
    @BindView(3964)
    public TextView mBindDeviceStatus;
    @BindView(4137)
    public RecyclerView mBindMenuView;
    @BindView(4155)
    public View mContainerSignedBind;
    @BindView(4158)
    public View mContainerUnbind;
    @BindView(3962)
    public TextView mDeviceSnText;
    @BindView(4159)
    public RecyclerView mUnbindMenuView;
    // Kept so clearDeviceState can dismiss the device list popup while it is showing.
    public DevicesAlertPopup alertPopup;
    public SimpleDeviceAdapter bindMenuAdapter;
    public SimpleDeviceAdapter unbindMenuAdapter;
    public ProgressBarStyler refreshHelper;
    // Holds the runnable that ensureBleReady registers as the BLE provider's on-connected
    // callback.
    public Runnable connectCallback;
    // Final list that is refilled, not replaced: lazyLoad copies DeviceManager's list into it,
    // logout clears it, and the popup and the screencast bundle read it.
    public final ArrayList<Device> devices = new ArrayList<>();
    // Rebuilt by refreshMenus on each call; it ends up holding every item that passed filtering.
    public List<AioConfigItem> bindItems = new ArrayList<>();
    // Rebuilt by refreshMenus; it holds only the kept items with needBindDevice equal to 0.
    public List<AioConfigItem> unbindItems = new ArrayList<>();
    // While true, lazyLoad renders the no-device state instead of the stored selection.
    public boolean firstLoad = true;
    public DevicePageTracker tracker = new DevicePageTracker();
    // Re-requests the bound devices each time connectivity changes and the network is available
    // again. It is registered in onViewCreated and unregistered in onDestroyView.
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && NetworkUtils2.isNetworkAvailable()) {
                SimpleDeviceFragment.this.requestDevices(null);
            }
        }
    };
    // Added to DeviceManager in onViewCreated and removed in onDestroyView, so it only receives
    // results while the view exists.
    public final DeviceManager.ResultCallback deviceListener = new BindDevicesResultListener(this);
    // Guards the one-time BLE service start in ensureBleReady.
    public boolean bleInitialized = false;
    public int counter = 0;
    public long timestamp = 0L;

    // Stores the device as DeviceManager's selection, updates settings, switches between the
    // signed-in and unbound containers and rebuilds the menus. For a non-null device it then fills
    // the card in one of two styles, online or offline. A null device only gets the container
    // switch and the menu rebuild.
    public final void updateDeviceInfo(Device device) {
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(device);
        SettingsManager.updateSettings(true);
        // The bound container needs both a login and a device; either one missing shows the
        // unbound container.
        if (UserSession.isUserLogin() && device != null) {
            mContainerSignedBind.setVisibility(View.VISIBLE);
            mContainerUnbind.setVisibility(View.GONE);
        } else {
            mContainerSignedBind.setVisibility(View.GONE);
            mContainerUnbind.setVisibility(View.VISIBLE);
        }
        refreshMenus();
        if (device != null) {
            // The key store call is made for its effect; its return value is not used here.
            IKeyStore iKeyStore = ServiceManager.getService(IKeyStore.class);
            if (iKeyStore != null) {
                iKeyStore.getAssistantSecret();
            }
            String productName = device.getProductName();
            // A device with no product name shows the generic unbind title instead.
            if (productName == null) {
                productName = getString(R.string.connect_device_unbind_title);
            }
            Glide.with(context).load(device.getProductUrl()).error(R.drawable.connect_default_poster).into(mBindDevicePoster);
            mBindDeviceName.setText(productName);
            mDeviceSnText.setText(device.getSn());
            // Online styling: brighter poster, activated filter, green status text and a battery
            // readout.
            if (device.onlineForDNS()) {
                mBindDevicePoster.setAlpha(0.6f);
                mBindDevicePosterForeground.setImageResource(R.drawable.device_poster_filter_activated);
                mBindDevicePosterBackground.setVisibility(View.VISIBLE);
                mBindDeviceStatus.setText(R.string.connect_device_online);
                mBindDeviceStatus.setTextColor(getResources().getColor(com.bytedance.mpaas.share.R.color.color_pico_green_7));
                int battery = device.getBattery();
                // The battery label is hidden outside 1..100. The text is still set, so a value of
                // 0 shows nothing visible.
                mBindDeviceBattery.setVisibility((battery < 1 || battery > 100) ? View.GONE : View.VISIBLE);
                mBindDeviceBattery.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(battery)));
                // The charging icon stays as the default when the value falls outside every
                // bucket. For example 45 maps to the 40_59 icon, while 0 or 120 keep the charging
                // icon.
                int batteryIcon = R.drawable.battery_charging;
                if (battery >= 1 && battery <= 9) {
                    batteryIcon = R.drawable.battery_percent_01_09;
                } else if (battery >= 10 && battery <= 19) {
                    batteryIcon = R.drawable.battery_percent_10_19;
                } else if (battery >= 20 && battery <= 39) {
                    batteryIcon = R.drawable.battery_percent_20_39;
                } else if (battery >= 40 && battery <= 59) {
                    batteryIcon = R.drawable.battery_percent_40_59;
                } else if (battery >= 60 && battery <= 79) {
                    batteryIcon = R.drawable.battery_percent_60_79;
                } else if (battery >= 80 && battery <= 100) {
                    batteryIcon = R.drawable.battery_percent_80_100;
                }
                mBindDeviceBattery.setCompoundDrawablesWithIntrinsicBounds(batteryIcon, 0, 0, 0);
                mBindDeviceRefresh.setVisibility(View.GONE);
                // The early return keeps the offline styling below from overwriting the online
                // state.
                return;
            }
            // The event is logged only when the refresh button goes from hidden to shown, so
            // repeated offline updates don't log it again.
            if (mBindDeviceRefresh.getVisibility() != View.VISIBLE) {
                AnalyticsLogger.logEvent("show_offline_refresh_button", null);
            }
            mBindDevicePoster.setAlpha(0.3f);
            mBindDevicePosterBackground.setVisibility(View.INVISIBLE);
            mBindDevicePosterForeground.setImageResource(R.drawable.device_poster_filter_deactivated);
            mBindDeviceStatus.setText(R.string.connect_device_offline);
            mBindDeviceStatus.setTextColor(getResources().getColor(com.bytedance.mpaas.share.R.color.color_pico_text_3));
            mBindDeviceBattery.setVisibility(View.INVISIBLE);
            mBindDeviceRefresh.setVisibility(View.VISIBLE);
        }
    }

    // Filters the configured menu items and splits them between the bound grid and the unbound
    // grid. A null config returns early and leaves both lists and adapters as they were. Filtering
    // removes items through the iterator, so it shrinks the list object that ConnectSettings
    // returned. An item is dropped if its supported-device rule excludes the selected serial, or
    // if bindMenuAdapter has no entry for its key.
    public final void refreshMenus() {
        List<AioConfigItem> listAioConfigItems = SettingsManager.obtain(ConnectSettings.class).aioConfigItems();
        if (listAioConfigItems == null) {
            return;
        }
        this.bindItems.clear();
        this.unbindItems.clear();
        Iterator<AioConfigItem> it = listAioConfigItems.iterator();
        while (it.hasNext()) {
            AioConfigItem next = it.next();
            // The supported-device check only applies when the item lists supported devices and a
            // device is selected; otherwise the item passes this test.
            if (next.getSupportedDevices() != null && getSelectedDevice() != null && !DeviceHelper.isDeviceSupported(getSelectedDevice().getSn(), next)) {
                it.remove();
            } else if (!this.bindMenuAdapter.devicesByKey.containsKey(next.getKey())) {
                it.remove();
            // This check runs only for an item kept above, so the unbound list holds no removed
            // item.
            } else if (next.getNeedBindDevice() == 0) {
                this.unbindItems.add(next);
            }
        }
        // When every item works without a bound device, only screencast and app manager stay in the unbound menu
        if (this.unbindItems.size() == listAioConfigItems.size()) {
            // The size comparison uses the list after removals, so it is made against the items
            // that survived filtering, not the full configuration.
            Iterator<AioConfigItem> unbindIterator = this.unbindItems.iterator();
            while (unbindIterator.hasNext()) {
                AioConfigItem item = unbindIterator.next();
                if (!item.getKey().equals("device_screencast") && !item.getKey().equals("app_manager")) {
                    unbindIterator.remove();
                }
            }
        }
        // The bound grid shows every surviving item, including those also placed in the unbound
        // grid.
        this.bindItems.addAll(listAioConfigItems);
        this.bindMenuAdapter.setNewData(this.bindItems);
        this.bindMenuAdapter.notifyDataSetChanged();
        // The click listener is set again on every rebuild, replacing the earlier one.
        this.bindMenuAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 46dp of padding is converted to pixels for the current density.
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46.0f, displayMetrics);
        // Column count is the number of unbound items, capped at 4.
        int columns = Math.min(this.unbindItems.size(), 4);
        ViewGroup.LayoutParams layoutParams = this.mUnbindMenuView.getLayoutParams();
        // Each column is a quarter of the padded width, so fewer items give a narrower grid with
        // the same cell size. At 1080px width and density 3, padding is 138px: (1080-138)/4 = 235
        // in integer division, and 3 columns give 705px.
        layoutParams.width = (widthPixels - horizontalPadding) / 4 * columns;
        this.mUnbindMenuView.setLayoutParams(layoutParams);
        // The unbound grid gets its layout manager here rather than in initViews because its span
        // depends on the item count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
        this.mUnbindMenuView.setLayoutManager(gridLayoutManager);
        this.unbindMenuAdapter.setNewData(this.unbindItems);
        this.unbindMenuAdapter.notifyDataSetChanged();
        this.unbindMenuAdapter.setOnItemChildClickListener(new SimpleItemChildClickListener(this));
    }

    // Copies the cached device list, renders the card, starts a fresh device request and rebuilds
    // the menus.
    @Override
    public void lazyLoad() {
        this.devices.clear();
        this.devices.addAll(DeviceManager.Holder.INSTANCE.devices);
        // On first load the card starts in the no-device state instead of showing the stored
        // selection.
        updateDeviceInfo(this.firstLoad ? null : getSelectedDevice());
        requestDevices(null);
        refreshMenus();
    }

    // Parses the stored selection anew on each call, so callers that call it several times each
    // get a fresh Device built from the current stored value.
    @Nullable
    public final Device getSelectedDevice() {
        return Device.create(SpCacheStore.getPrefs("sp_cache").getString("selected_device", ""));
    }

    // Shows the loading icon, then re-requests devices with a callback that handles the result of
    // this refresh. refreshHelper is null until onViewCreated runs.
    @OnClick(3958)
    public void onClickedRefresh() {
        AnalyticsLogger.logEvent("click_offline_refresh_button", null);
        ProgressBarStyler progressBarStyler = this.refreshHelper;
        if (progressBarStyler != null) {
            progressBarStyler.setLoadingIcon();
        }
        requestDevices(new SimpleRefreshResultListener(this));
    }

    // Does nothing when logged out. Otherwise it logs the unfold event, passes the list to
    // selectAndSort, and shows a popup over the same list with its selection and dismiss
    // listeners.
    @OnClick(3965)
    public void onClickedSwitchDevice() {
        if (UserSession.isUserLogin()) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("page_name", "mine");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("unfold_device_list", jSONObject);
            DeviceManager.selectAndSort(null, this.devices);
            DevicesAlertPopup devicesAlertPopup = new DevicesAlertPopup(getActivity(), this.devices);
            this.alertPopup = devicesAlertPopup;
            devicesAlertPopup.listener = new AlertPopupListener(this);
            PopupDismissListener2 popupDismissListener2 = new PopupDismissListener2(this);
            devicesAlertPopup.setOnDismissListener(popupDismissListener2);
            devicesAlertPopup.showPopupWindow();
        }
    }

    // Undoes the registrations from onViewCreated. Clearing the BLE on-connected callback stops
    // the provider from keeping the StartBindRunnable, which references this fragment.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastReceiver broadcastReceiver = this.connectivityReceiver;
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        ServiceManager.getService(ConnectBleProvider.class).setOnConnected(null);
        DeviceManager.Holder.INSTANCE.removeCallback(this.deviceListener);
    }

    // Runs on the main thread and ignores events while the fragment is not resumed or has no
    // activity. Otherwise it shows a confirm dialog whose two non-empty actions share one
    // DismissSafeCallback built from the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent deviceEvent) {
        ApiServiceFactory.logFormat(TAG, "onEvent(): isResumed(%b) -> %s", isResumed(), deviceEvent.toString());
        // Events that arrive while the fragment is paused are dropped, not queued.
        if (!isResumed()) {
            return;
        }
        Device device = deviceEvent.device;
        String from = deviceEvent.from;
        DismissSafeCallback dismissSafeCallback = new DismissSafeCallback(this, deviceEvent);
        FragmentActivity activity = getActivity();
        if (device == null || activity == null) {
            return;
        }
        DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, getString(R.string.connect_device_remove_tip), "", getString(R.string.connect_dialog_cancel), DialogTheme.Light, getString(R.string.connect_dialog_ok), DialogTheme.Primary, EmptyAction.INSTANCE, new SimpleFailureAction(from, device, dismissSafeCallback), new SimpleConnectDeviceAction(this, device, from, dismissSafeCallback));
    }

    // Sets DeviceManager's stopped flag. onResume calls scheduleRefresh when the page comes back.
    @Override
    public void onPause() {
        super.onPause();
        DeviceManager.Holder.INSTANCE.stopped = true;
    }

    // Records the current online state in the tracker, logs the page view and schedules a device
    // refresh. The refresh-button view event is logged again when the page returns with the button
    // still shown.
    @Override
    public void onResume() {
        super.onResume();
        boolean deviceOnline = isDeviceOnline();
        this.tracker.setDeviceOnline(deviceOnline);
        AnalyticsLogger.logEvent("show_my_device_page", null);
        DeviceManager.Holder.INSTANCE.scheduleRefresh();
        ProgressBar refreshView = this.mBindDeviceRefresh;
        if (refreshView != null && refreshView.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.logEvent("show_offline_refresh_button", null);
        }
        // Same key store call as in updateDeviceInfo, repeated on each resume; the result is not
        // used.
        IKeyStore iKeyStore = ServiceManager.getService(IKeyStore.class);
        if (iKeyStore != null) {
            iKeyStore.getAssistantSecret();
        }
    }

    // Starts the mirror casting SDK with the screen size, seeds discovery from cached serials,
    // registers for connectivity and device-list updates, and creates the refresh icon helper.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Display defaultDisplay = ((WindowManager) requireContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the full physical display in pixels, including system bar areas, which
        // is the size passed to the casting SDK.
        defaultDisplay.getRealSize(point);
        CopyUtils copyUtils = CopyUtils.INSTANCE;
        // Without an application context the casting SDK is not initialized; the failure is only
        // logged.
        if (copyUtils.getApplicationContext() != null) {
            MirrorCastingHelper.INSTANCE.initSdk(copyUtils.getApplicationContext(), point.x, point.y);
        } else {
            Logger.e(TAG, "CopyUtils.INSTANCE.getApplicationContext()is null, MirrorCastingViewmodel failed ");
        }
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        deviceManager.checkSNListForDiscovery2(DeviceManager.loadSnListFromCache());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        AppUtils2.registerReceiverCompat(context, this.connectivityReceiver, intentFilter, true);
        deviceManager.addCallback(this.deviceListener);
        // Created here, after view binding, so onClickedRefresh must null-check it if tapped
        // earlier.
        this.refreshHelper = new ProgressBarStyler(this.mBindDeviceRefresh);
        AlogReporter.INSTANCE.uploadAlog();
    }

    // Dispatches a menu tap by item key. Most branches log the click, check the selection can be
    // reached, open a route and then log the use, so a use is recorded only after a route was
    // opened. "device_func_more" and "app_manager" log nothing, and unknown keys do nothing.
    public final void handleItemClick(AioConfigItem configItem) {
        String key = configItem.getKey();
        // Bluetooth permissions are the default; branches switch to location permissions on older
        // releases.
        String connectPermission = "android.permission.BLUETOOTH_CONNECT";
        String scanPermission = "android.permission.BLUETOOTH_SCAN";
        switch (key) {
            case "device_set_wifi": {
                trackFeatureClick(BindStep.SetWifi);
                FragmentActivity activity = getActivity();
                SimplePermissionCallback permissionCallback = new SimplePermissionCallback(this);
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12 (S), so older
                // releases request coarse and fine location instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    connectPermission = "android.permission.ACCESS_COARSE_LOCATION";
                    scanPermission = "android.permission.ACCESS_FINE_LOCATION";
                }
                PermissionHelper.Companion.requestPermissions(activity, permissionCallback, scanPermission, connectPermission);
                break;
            }
            case "video_to3d":
                trackFeatureClick(BindStep.VideoTo3D);
                if (configItem.getUrls() != null) {
                    UserCenterLauncher.INSTANCE.openUserCenter(getActivity(), configItem.getUrls());
                    break;
                }
                Logger.e(TAG, "item:" + configItem.getKey() + " has null Urls");
                break;
            case "device_media_records": {
                BindStep bindStep = BindStep.MediaRecords;
                trackFeatureClick(bindStep);
                // checkDeviceReachable shows its own hint toast before the null check runs.
                if (!checkDeviceReachable() || getSelectedDevice() == null) {
                    break;
                }
                String url = getSelectedDevice().getIp();
                ConnectRouter.openPhoto(getContext(), url, getSelectedDevice().getSn(), getSelectedDevice().isEnableHttps());
                trackFeatureUse(bindStep);
                break;
            }
            case "device_record": {
                BindStep bindStep = BindStep.CoRecording;
                trackFeatureClick(bindStep);
                Device selectedDevice = getSelectedDevice();
                // Recording opens even with no selection and no reachability check, passing an
                // empty serial and HTTPS off.
                ConnectRouter.openRecord(getContext(), selectedDevice != null ? selectedDevice.getSn() : "",
                        selectedDevice != null && selectedDevice.isEnableHttps());
                trackFeatureUse(bindStep);
                break;
            }
            case "device_func_more": {
                Intent intent = new Intent(getActivity(), DeviceMainActivity.class);
                intent.putExtra("show_back", true);
                intent.putExtra("key_first_loading", false);
                startActivity(intent);
                break;
            }
            case "device_send_link": {
                BindStep bindStep = BindStep.SendLink;
                trackFeatureClick(bindStep);
                if (!checkDeviceReachable() || getSelectedDevice() == null) {
                    break;
                }
                String url = getSelectedDevice().getIp();
                ConnectRouter.openSendUrl(getContext(), url, getSelectedDevice().getProductName(), getSelectedDevice().isEnableHttps());
                trackFeatureUse(bindStep);
                break;
            }
            case "app_manager":
                if (configItem.getUrls() != null) {
                    UserCenterLauncher.INSTANCE.openUserCenter(getActivity(), configItem.getUrls());
                    break;
                }
                Logger.e(TAG, "item:" + configItem.getKey() + " has null Urls");
                break;
            case "phone_notification": {
                trackFeatureClick(BindStep.PhoneNotification);
                // The returned device is discarded; checkDeviceReachable does its own lookup.
                getSelectedDevice();
                if (!checkDeviceReachable()) {
                    break;
                }
                Activity activity = getActivity();
                // The permission request is skipped when the activity is gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    BleGrantedCallback bleGrantedCallback = new BleGrantedCallback(this, activity);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        connectPermission = "android.permission.ACCESS_COARSE_LOCATION";
                        scanPermission = "android.permission.ACCESS_FINE_LOCATION";
                    }
                    PermissionHelper.Companion.requestPermissions(activity, bleGrantedCallback, scanPermission, connectPermission);
                }
                break;
            }
            case "device_screencast": {
                BindStep bindStep = BindStep.Cast;
                trackFeatureClick(bindStep);
                Bundle bundle = new Bundle();
                String screencastUrl = ConnectRouter.buildScreencastUrl("my_device");
                // At most 10 devices are passed. A subList view is copied into a new ArrayList so
                // the bundled value is a serializable list; with 15 devices, the first 10 are
                // sent.
                bundle.putSerializable("bind_devices", this.devices.size() > 10 ? new ArrayList<>(this.devices.subList(0, 10)) : this.devices);
                ConnectRouter.openRoute(getActivity(), screencastUrl, bundle);
                trackFeatureUse(bindStep);
                break;
            }
            case "upload_phone_gallery": {
                BindStep bindStep = BindStep.PhoneAlbum;
                trackFeatureClick(bindStep);
                if (!checkDeviceReachable() || getSelectedDevice() == null) {
                    break;
                }
                String sn = getSelectedDevice().getSn();
                ConnectRouter.openUploadGallery(getContext(), sn, "0", "");
                trackFeatureUse(bindStep);
                break;
            }
            case "device_mrc": {
                BindStep bindStep = BindStep.MRC;
                trackFeatureClick(bindStep);
                if (!checkDeviceReachable()) {
                    break;
                }
                Device selectedDevice = getSelectedDevice();
                // Null-safe defaults: an empty serial, IP and product name are passed if the
                // selection vanished after the reachability check.
                String sn = selectedDevice == null ? "" : selectedDevice.getSn();
                String ip = selectedDevice == null ? "" : selectedDevice.getIp();
                String productName = selectedDevice != null ? selectedDevice.getProductName() : "";
                ConnectRouter.openMrc(getContext(), sn, ip, productName);
                trackFeatureUse(bindStep);
                break;
            }
            case "pico_mirror_casting": {
                BindStep bindStep = BindStep.MirrorCasting;
                trackFeatureClick(bindStep);
                if (!checkDeviceReachable() || getSelectedDevice() == null) {
                    break;
                }
                String sn = getSelectedDevice().getSn();
                ConnectRouter.openMirrorCasting(getContext(), sn, "0");
                trackFeatureUse(bindStep);
                break;
            }
            default:
                break;
        }
    }

    // When logged out, clears the device state, reports false to the callback and makes no
    // request. Otherwise the bind-device request's result is delivered through a
    // SimpleDeviceListCallback that wraps the given callback, which may be null.
    public final void requestDevices(ResultCallback resultCallback) {
        if (!UserSession.isUserLogin()) {
            clearDeviceState();
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }
        if (this.firstLoad) {
            // The result of isResumed is not used.
            isResumed();
        }
        DeviceManager.Holder.INSTANCE.requestBindDevices(new SimpleDeviceListCallback(resultCallback), false);
    }

    // Checks preconditions in order: GPS, then Bluetooth, then a selected device, then a one-time
    // BLE start. Each missing step returns early. For GPS it shows a dialog with a settings
    // button; for Bluetooth it requests enabling with code 999. onActivityResult calls this method
    // again once the user returns.
    public final void ensureBleReady() {
        boolean gpsEnabled;
        if (!isGpsEnabled()) {
            Context context = getContext();
            if (context != null) {
                new AlertDialog.Builder(context).setTitle(R.string.content_ios_allow_location).setMessage(R.string.content_not_location_access).setPositiveButton(R.string.content_ios_goto_set, new SimpleLocationSettingsListener(this)).setNegativeButton(R.string.connect_dialog_cancel, DialogDismissListener.INSTANCE).show();
            }
            gpsEnabled = false;
        } else {
            gpsEnabled = true;
        }
        if (!gpsEnabled) {
            Logger.e(TAG, "setWifi(): gps need enable");
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // 999 is the Bluetooth enable request code handled in onActivityResult
            BleHelper bleHelper = BleHelper.Companion.get(activity);
            if (!bleHelper.isBluetoothEnabled()) {
                bleHelper.requestEnableBluetooth(activity, 999);
                Logger.e(TAG, "setWifi(): bluetooth need enable");
                return;
            }
            Logger.i(TAG, "setWifi(): GPS and Bluetooth enabled");
            if (getSelectedDevice() == null) {
                SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
                return;
            }
            // The flag is set before starting, so later calls from onActivityResult do not start
            // the service or post the connect task twice.
            if (!this.bleInitialized) {
                this.bleInitialized = true;
                ConnectBleProvider connectBleProvider = ServiceManager.getService(ConnectBleProvider.class);
                connectBleProvider.init(getContext());
                connectBleProvider.startBleService();
                StartBindRunnable startBindRunnable = new StartBindRunnable(this);
                this.connectCallback = startBindRunnable;
                connectBleProvider.setOnConnected(startBindRunnable);
                // The connect task is posted 500 ms later on a Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(new SimpleConnectBleTask(this, connectBleProvider), 500L);
            }
        }
    }

    // Reports a completed feature use for the Mine tab with the selection's current online state.
    public final void trackFeatureUse(BindStep bindStep) {
        this.tracker.reportUse(bindStep.getTrackName(), DevicePageTracker.Page.MineTab, isDeviceOnline());
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_fragment_device_simple;
    }

    // The bound grid always has 4 columns; the unbound grid only gets an adapter here, and
    // refreshMenus sets its layout.
    @Override
    public void initViews() {
        this.bindMenuAdapter = new SimpleDeviceAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        this.mBindMenuView.setLayoutManager(gridLayoutManager);
        this.mBindMenuView.setAdapter(this.bindMenuAdapter);
        this.unbindMenuAdapter = new SimpleDeviceAdapter(new ArrayList<>());
        this.mUnbindMenuView.setAdapter(this.unbindMenuAdapter);
    }

    // Opens the BLE connect screen; a null device sends empty strings for every field.
    public final void openDeviceInfo(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String productName = device == null ? "" : device.getProductName();
        String productUrl = device != null ? device.getProductUrl() : "";
        ConnectRouter.openBleConnect(getContext(), sn, ip, productName, productUrl);
    }

    // Opens push notification settings; a null device sends empty strings.
    public final void openDeviceShare(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String productName = device != null ? device.getProductName() : "";
        ConnectRouter.openPushNotifySettings(getContext(), sn, ip, productName);
    }

    // True only when a selection is stored and it reports online for DNS.
    public final boolean isDeviceOnline() {
        Device selectedDevice = getSelectedDevice();
        return selectedDevice != null && selectedDevice.onlineForDNS();
    }

    // Code 999 reruns ensureBleReady only on RESULT_OK. For code 998 the result code is ignored
    // and GPS state is read directly, so returning from settings with GPS on continues the flow.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.i(TAG, "onActivityResult(): resultCode(-1ok,0cancel) = " + resultCode + ", requestCode(998gps,999ble) = " + requestCode);
        if (Activity.RESULT_OK == resultCode && 999 == requestCode) {
            ensureBleReady();
        } else if (isGpsEnabled() && 998 == requestCode) {
            ensureBleReady();
        }
    }

    // Copies the selected serial to the clipboard under the label "sn" and confirms with a toast;
    // nothing happens without a selection.
    @OnClick(3960)
    public void onClickedSNContainer() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        Device selectedDevice = getSelectedDevice();
        if (clipboardManager != null && selectedDevice != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("sn", selectedDevice.getSn()));
            SportUtils.showToastResource(context, com.bytedance.mpaas.share.R.string.connect_copy_sn_success);
        }
    }

    // Returns false without a toast when nothing is selected. A status other than "ONLINE" shows
    // the not-connected hint, and an online but unreachable device shows the same-Wi-Fi hint. Both
    // failures also enable a log upload tagged "device_offline".
    public final boolean checkDeviceReachable() {
        Device selectedDevice = getSelectedDevice();
        int hintRes = R.string.connect_media_hint_same_wifi;
        if (selectedDevice == null) {
            return false;
        }
        if (!"ONLINE".equals(selectedDevice.getStatus())) {
            hintRes = R.string.connect_media_hint_not_connected;
        } else if (selectedDevice.isReachable()) {
            return true;
        }
        SportUtils.showToastResource(getActivity(), hintRes);
        AlogReporter.INSTANCE.enableUploadAlog("device_offline");
        return false;
    }

    // Returns false when the fragment has no context, for example after it is detached.
    public final boolean isGpsEnabled() {
        return getContext() != null
                ? ((LocationManager) getContext().getSystemService("location")).isProviderEnabled("gps") : false;
    }

    // Callback-free form of requestDevices.
    public final void refreshDevices() {
        requestDevices(null);
    }

    // Opts this fragment into event bus delivery; onEvent is its subscriber.
    @Override
    public boolean useEventBus() {
        return true;
    }

    // Empties the list, renders the no-device state and closes the popup, which shows the same
    // list.
    public final void clearDeviceState() {
        this.devices.clear();
        updateDeviceInfo(null);
        BasePopupWindow basePopupWindow = this.alertPopup;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            this.alertPopup.dismiss();
        }
    }

    // Reports a feature tap for the Mine tab with the selection's current online state.
    public final void trackFeatureClick(BindStep bindStep) {
        this.tracker.reportClick(bindStep.getTrackName(), DevicePageTracker.Page.MineTab, isDeviceOnline());
    }

    // Receives the outcome of requestDevices; false is reported immediately when the user is
    // logged out.
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
