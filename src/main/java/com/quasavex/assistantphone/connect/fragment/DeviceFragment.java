/*
 * Shows the signed-in user's selected headset and the actions it supports. The header switches
 * between three states: signed out, signed in with no device, and signed in with a device. For a
 * device it shows its details, online state and battery level. The selected device is re-read from
 * a preferences cache on each call, while the device list comes from the shared DeviceManager
 * singleton. Several registrations are paired across lifecycle callbacks: the device callback is
 * added in onResume and removed in onPause, and the connectivity receiver and settings listener
 * are registered in onViewCreated and released in onDestroyView. Menu entries are shown per a
 * remote config list, and the Wi-Fi setup path is gated on permissions, GPS, Bluetooth and a
 * one-time BLE service start.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.mpaas.keystore.IKeyStore;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistant.ui.widget.MenuItemContainer;
import com.quasavex.assistantphone.base.MiddlewareFragment;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.sport.util.SportUtils;
import app.bootstrap.AnalyticsLogger;
import app.util.AppUtils2;
import app.bootstrap.UserSession;
import app.permission.PermissionHelper;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.pico.device.DeviceHelper;
import app.ble.pairing.BleHelper;
import app.devices.event.DeviceEvent;
import app.connect.fragment.actions.BackClickListener;
import app.connect.fragment.actions.BlePermissionClickListener;
import app.connect.fragment.actions.ConnectBleTask;
import app.connect.fragment.actions.ConnectDeviceAction;
import app.connect.fragment.actions.DeleteResultListener;
import app.connect.fragment.actions.DeviceFailureAction;
import app.connect.fragment.actions.DeviceFragmentCallback;
import app.connect.fragment.actions.DeviceListResponseCallback;
import app.connect.fragment.actions.DevicePermissionCallback;
import app.connect.fragment.actions.DevicesPopupListener;
import app.connect.fragment.actions.DialogDismissListener;
import app.connect.fragment.actions.LocationSettingsDialogListener;
import app.connect.fragment.actions.MyDeviceClickListener;
import app.connect.fragment.actions.NetworkCheckClickListener;
import app.connect.fragment.actions.NoOpAction;
import app.connect.fragment.actions.OpenSetWifiStepTask;
import app.connect.fragment.actions.PopupDismissListener;
import app.connect.fragment.actions.PullRefreshListener;
import app.connect.fragment.actions.RefreshResultListener;
import app.connect.fragment.actions.SettingsUpdateListener2;
import app.connect.fragment.actions.UrlClickListener;
import app.connect.fragment.actions.WindowInsetsListener;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker;
import app.ui.base.util.screen.ActivityUtils;
import app.network.util.NetworkUtils2;
import app.storage.SpCacheStore;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class DeviceFragment extends MiddlewareFragment {
    /**
     * Logging tag shared by every Logger call in this class.
     */
    public static final String TAG = DeviceFragment.class.getSimpleName();

    @BindView(3931)
    public View mAppManager;
    /**
     * Not bound by annotation; initViews looks it up by id and shows or hides it from the
     * "show_back" argument.
     */
    public View mBackView;

    @BindView(3952)
    public TextView mBindDeviceBattery;

    @BindView(3954)
    public TextView mBindDeviceName;

    @BindView(3955)
    public ImageView mBindDevicePoster;

    @BindView(3962)
    public TextView mBindDeviceSn;

    @BindView(3964)
    public TextView mBindDeviceStatus;

    @BindView(3980)
    public ImageView mBtnDropDown;

    @BindView(4102)
    public ViewGroup mContainerMenu;

    @BindView(4155)
    public View mContainerSignedBind;

    @BindView(4156)
    public View mContainerSignedUnbind;

    @BindView(4161)
    public View mContainerUnsigned;

    @BindView(4319)
    public TextView mDeviceNickName;

    @BindView(4162)
    public ImageView mDeviceUnsignedPoster;

    @BindView(4782)
    public EmptyStateView mEmptyStateView;

    @BindView(4284)
    public View mFragmentContainer;

    @BindView(4318)
    public View mHeaderContainer;

    @BindView(4152)
    public View mMenuCast;

    @BindView(4153)
    public View mMenuLink;

    @BindView(4142)
    public View mMenuMediaRecord;

    @BindView(4143)
    public View mMenuMrc;

    @BindView(4150)
    public View mMenuRecord;

    @BindView(4154)
    public View mMenuSetWifi;

    @BindView(4149)
    public View mNotifyItem;

    @BindView(4654)
    public AppCompatImageView mUnionDark;

    @BindView(4655)
    public AppCompatImageView mUnionLight;

    @BindView(4937)
    public View mUploadGalleryVideo;
    /**
     * Assigned in initViews; requestDeviceStatus calls it with false when the user is signed out,
     * so listeners learn the refresh did not happen.
     */
    public ResultCallback mUploadGalleryVideoResultCallback;
    /**
     * Looked up by id in initViews rather than bound; pull-to-refresh is enabled only while signed
     * in, as updateViews sets it.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Local copy of DeviceManager's device list: filled in lazyLoad, cleared in resetDeviceState,
     * and handed to DevicesPopup when the header is tapped.
     */
    public final ArrayList<Device> devices = new ArrayList<>();
    /**
     * Defaults to true and can be overridden by the "key_first_loading" argument;
     * requestDeviceStatus shows the loading indicator only while this is true and the fragment is
     * resumed.
     */
    public boolean firstLoading = true;
    /**
     * Current phase of the two-icon tint swap; flipped on every animator repeat and passed to
     * updateUnionIcon.
     */
    public boolean unionToggled = false;
    /**
     * Built in initViews; it runs only while the user is signed in with no selected device, and is
     * cancelled in every other state and in onDestroyView.
     */
    public ValueAnimator unionAnimator;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView; the two calls must stay
     * paired.
     */
    public final SettingsUpdateListener settingsListener = new SettingsUpdateListener2(this);
    /**
     * Registered in onViewCreated and unregistered in onDestroyView; unregisterReceiver throws if
     * the registration is missing, so those two calls have to stay together.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only reacts when connectivity is back; a loss of network is not handled here, so the
            // empty state shows only on the next requestDeviceStatus or initViews.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && NetworkUtils2.isNetworkAvailable()) {
                DeviceFragment.this.requestDeviceStatus();
            }
        }
    };
    /**
     * Collects click and use reports for menu actions through trackMenuStart and trackMenuEnd,
     * tagged with whether the selected device is online.
     */
    public DevicePageTracker deviceTracker = new DevicePageTracker();

    /**
     * Kept so resetDeviceState can dismiss a popup that is still open when the device list is
     * cleared.
     */
    public DevicesPopup devicesPopup;
    /**
     * Added to DeviceManager in onResume and removed in onPause, so device results only reach this
     * fragment while it is resumed.
     */
    public final DeviceManager.ResultCallback deviceListener = new DeviceListResponseCallback(this);
    /**
     * Holds the OpenSetWifiStepTask that setWifi hands to the BLE provider as its on-connected
     * action.
     */
    public Runnable pendingBleTask;
    /**
     * Set once by setWifi before starting the BLE service; while it is true, later setWifi calls
     * stop after the device check and start nothing.
     */
    public boolean bleInitialized = false;

    /**
     * One-shot outcome callback used by refresh and device-removal flows.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Uses the system location service and the "gps" provider; a detached fragment has no context
     * and reports false, which makes setWifi stop at the GPS gate.
     */
    public final boolean isGpsEnabled() {
        if (getContext() != null) {
            return ((LocationManager) getContext().getSystemService("location")).isProviderEnabled("gps");
        }
        return false;
    }

    /**
     * Entry point for reloading device state, called from onResume, the connectivity receiver and
     * the header tap.
     */
    public final void requestDeviceStatus() {
        // Signed out: there is nothing to fetch, so the local list and views are cleared and any
        // pending refresh callback gets false.
        if (!UserSession.isUserLogin()) {
            updateEmptyState(NetworkUtils2.isNetworkAvailable());
            resetDeviceState();
            ResultCallback resultCallback = this.mUploadGalleryVideoResultCallback;
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }
        // The spinner only appears for a first load on a visible fragment; background refreshes
        // update silently.
        if (this.firstLoading && isResumed()) {
            showLoading();
        }
        // Results come back through callbacks registered with DeviceManager, such as
        // deviceListener, not through a return value.
        DeviceManager.Holder.INSTANCE.refresh(null);
    }

    /**
     * Draws an underline under every visible menu item except the last one, so hidden entries
     * leave no stray divider. For example, with five children of which three are visible
     * MenuItemContainers, the first two get an underline and the third does not.
     */
    public final void updateMenuDividers() {
        if (this.mContainerMenu != null) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.mContainerMenu.getChildCount(); i++) {
                View childAt = this.mContainerMenu.getChildAt(i);
                // Skips GONE and INVISIBLE children as well as children that are not
                // MenuItemContainer, so dividers follow only what is actually shown.
                if (childAt.getVisibility() == View.VISIBLE && (childAt instanceof MenuItemContainer)) {
                    arrayList.add((MenuItemContainer) childAt);
                }
            }
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ((MenuItemContainer) arrayList.get(index)).setShowUnderline(index != size - 1);
                }
            }
        }
    }

    /**
     * Tints the two union icons in opposite colours; toggled swaps which icon gets text_3 and
     * which gets text_4, and the animator alternates this to make the icons blink.
     */
    public final void updateUnionIcon(boolean toggled) {
        if (this.mUnionDark != null && this.mUnionLight != null) {
            Resources resources = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.connect_union_dark, null);
            Drawable drawable2 = ResourcesCompat.getDrawable(resources, R.drawable.connect_union_light, null);
            // If either drawable cannot be loaded, both image views are left unchanged, so the
            // pair never shows mismatched tints.
            if (drawable == null || drawable2 == null) {
                return;
            }
            int color = resources.getColor(com.bytedance.mpaas.share.R.color.color_pico_text_3, null);
            int color2 = resources.getColor(com.bytedance.mpaas.share.R.color.color_pico_text_4, null);
            if (toggled) {
                drawable.setTint(color2);
                drawable2.setTint(color);
            } else {
                drawable.setTint(color);
                drawable2.setTint(color2);
            }
            this.mUnionDark.setImageDrawable(drawable);
            this.mUnionLight.setImageDrawable(drawable2);
        }
    }

    /**
     * Rebuilds the header and device card for the given device, or for the no-device state when it
     * is null. Three states come out of the sign-in flag and the null check: signed out, signed in
     * without a device, and signed in with a device.
     */
    public final void updateViews(Device device) {
        int batteryVisibility;
        int batteryIcon;
        // DeviceManager is told about the selection before any view changes, even when device is
        // null.
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(device);
        boolean signedBind = false;
        boolean hasDevice = device != null;
        boolean isUserLogin = UserSession.isUserLogin();
        // Signed-in screens use theme backgrounds and allow pull-to-refresh; signed-out screens
        // use a flat fixed colour and disable refresh.
        if (isUserLogin) {
            this.mContainerUnsigned.setVisibility(View.GONE);
            this.mFragmentContainer.setBackgroundColor(getResources().getColor(com.bytedance.mpaas.share.R.color.color_pico_bg_1, null));
            this.mHeaderContainer.setBackgroundColor(getResources().getColor(com.bytedance.mpaas.share.R.color.color_pico_bg_2, null));
            this.refreshLayout.setEnableRefresh(true);
        } else {
            this.mContainerUnsigned.setVisibility(View.VISIBLE);
            int color = getResources().getColor(R.color.color_f3f3f3, null);
            this.mFragmentContainer.setBackgroundColor(color);
            this.mHeaderContainer.setBackgroundColor(color);
            // The unsigned poster is a square as wide as the screen.
            ViewGroup.LayoutParams layoutParams = this.mDeviceUnsignedPoster.getLayoutParams();
            layoutParams.width = ActivityUtils.getScreenWidth();
            layoutParams.height = ActivityUtils.getScreenWidth();
            this.mDeviceUnsignedPoster.setLayoutParams(layoutParams);
            this.refreshLayout.setEnableRefresh(false);
        }
        // The empty-device panel fills the screen below the status bar and two fixed bars of 48dp
        // and 56dp. For example, with a 2400 px screen, a 72 px status bar and density 3: 2400 -
        // (72 + 144 + 168) = 2016 px.
        if (isUserLogin && !hasDevice) {
            this.mContainerSignedUnbind.setVisibility(View.VISIBLE);
            int statusBarHeight = SportUtils.getStatusBarHeight(getActivity());
            int dpToPx = SportUtils.dpToPx(this.context, 48.0f);
            int dpToPx2 = SportUtils.dpToPx(this.context, 56.0f);
            ViewGroup.LayoutParams layoutParams2 = this.mContainerSignedUnbind.getLayoutParams();
            layoutParams2.width = ActivityUtils.getScreenWidth();
            layoutParams2.height = ActivityUtils.getScreenHeight() - (statusBarHeight + dpToPx + dpToPx2);
            this.mContainerSignedUnbind.setLayoutParams(layoutParams2);
        } else {
            this.mContainerSignedUnbind.setVisibility(View.GONE);
        }
        if (isUserLogin && hasDevice) {
            signedBind = true;
        }
        this.mContainerSignedBind.setVisibility(signedBind ? View.VISIBLE : View.GONE);
        Logger.d(TAG, "updateViews: device -> " + device);
        // The blinking icons belong only to the signed-in, no-device state. Any other state
        // cancels the animator, and isStarted keeps this call from restarting an animator that is
        // already running.
        if (!isUserLogin || hasDevice) {
            ValueAnimator valueAnimator = this.unionAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        } else {
            ValueAnimator valueAnimator2 = this.unionAnimator;
            if (valueAnimator2 != null && !valueAnimator2.isStarted()) {
                ValueAnimator valueAnimator3 = this.unionAnimator;
                if (valueAnimator3 != null) {
                    valueAnimator3.start();
                }
            }
        }
        // The product name falls back to the unbind title when missing, and the same text fills
        // both the header and the card.
        if (device != null) {
            String productName = device.getProductName();
            if (productName == null) {
                productName = getString(R.string.connect_device_unbind_title);
            }
            this.mDeviceNickName.setText(productName);
            this.mBtnDropDown.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(device.getProductUrl()).error(com.bytedance.mpaas.share.R.drawable.poster_load_error).into(this.mBindDevicePoster);
            this.mBindDeviceName.setText(productName);
            TextView textView = this.mBindDeviceSn;
            String string = getString(R.string.connect_device_bind_sn_formater);
            Locale locale = Locale.getDefault();
            String sn = device.getSn();
            textView.setText(String.format(locale, string, sn));
            // Status and battery are shown only when onlineForDNS is true; an offline device shows
            // the offline text and no battery.
            if (device.onlineForDNS()) {
                this.mBindDeviceStatus.setText(R.string.connect_device_online);
                int battery = device.getBattery();
                TextView textView2 = this.mBindDeviceBattery;
                // The battery text is visible only for 1..100; 0 means VISIBLE and 8 means GONE.
                // The text is still set below even when hidden.
                if (battery >= 1 && battery <= 100) {
                    batteryVisibility = 0;
                } else {
                    batteryVisibility = 8;
                }
                textView2.setVisibility(batteryVisibility);
                this.mBindDeviceBattery.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(battery)));
                // Maps the level to an icon bucket: 1-9, 10-19, 20-39, 40-59, 60-79 and 80-100.
                // Any value outside 1..100 falls through to the charging icon. For example, 85
                // passes every earlier test, is not below 80 or above 100, and gets the 80-100
                // icon; 0 or 120 gets the charging icon while the text stays hidden.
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
                } else if (battery < 80 || battery > 100) {
                    batteryIcon = R.drawable.battery_charging;
                } else {
                    batteryIcon = R.drawable.battery_percent_80_100;
                }
                this.mBindDeviceBattery.setCompoundDrawablesWithIntrinsicBounds(batteryIcon, 0, 0, 0);
            } else {
                this.mBindDeviceStatus.setText(R.string.connect_device_offline);
                this.mBindDeviceBattery.setVisibility(View.GONE);
            }
        } else {
            this.mDeviceNickName.setText(R.string.connect_device_unbind_title);
            this.mBtnDropDown.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps between the refresh layout and the empty-state view. Each view is null-checked because
     * the connectivity receiver can call this path when the views are not bound.
     */
    public final void updateEmptyState(boolean networkAvailable) {
        int visibility;
        TextView textView;
        ImageView imageView;
        // When offline, the header falls back to the unbind title and hides the drop-down, so no
        // stale device name stays on screen.
        if (!networkAvailable && (textView = this.mDeviceNickName) != null && (imageView = this.mBtnDropDown) != null) {
            textView.setText(R.string.connect_device_unbind_title);
            imageView.setVisibility(View.GONE);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null && this.mEmptyStateView != null) {
            swipeRefreshLayout.setVisibility(networkAvailable ? View.VISIBLE : View.GONE);
            EmptyStateView emptyStateView = this.mEmptyStateView;
            if (networkAvailable) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            emptyStateView.setVisibility(visibility);
        }
    }

    /**
     * May return null; each call reads the stored "selected_device" value again, so a selection
     * written elsewhere is picked up on the next read.
     */
    @Nullable
    public final Device getSelectedDevice() {
        return Device.create(SpCacheStore.get("sp_cache").preferences.getString("selected_device", ""));
    }

    /**
     * Sets up views once per view creation. It reads the fragment arguments, wires the refresh and
     * empty-state listeners, sizes the empty view, and builds the union animator without starting
     * it.
     */
    @Override
    public void initViews() {
        boolean showBack;
        View findViewById = findViewById(R.id.header_back);
        this.mBackView = findViewById;
        // Window insets are handled by WindowInsetsListener, which is given this fragment.
        this.rootView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.refresh_layout);
        showBack = false;
        // Without arguments, firstLoading keeps its default of true and the back button stays
        // hidden.
        if (getArguments() != null) {
            this.firstLoading = getArguments().getBoolean("key_first_loading", true);
            showBack = getArguments().getBoolean("show_back");
        }
        // With no back button, the click listener is cleared as well as the view being hidden.
        if (showBack) {
            this.mBackView.setVisibility(View.VISIBLE);
            this.mBackView.setOnClickListener(new BackClickListener(this));
        } else {
            this.mBackView.setVisibility(View.GONE);
            findViewById.setOnClickListener(null);
        }
        // Only pull-to-refresh is used; PullRefreshListener handles the pull.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        // Must be assigned before any requestDeviceStatus call so a signed-out refresh can report
        // false to it.
        this.mUploadGalleryVideoResultCallback = new RefreshResultListener(this);
        updateEmptyState(NetworkUtils2.isNetworkAvailable());
        this.mEmptyStateView.setOnButtonClickListener(new NetworkCheckClickListener(this));
        // The empty view is moved by half the difference between a 56dp bar and the status bar.
        // For example, with a 72 px status bar and 168 px for 56dp: -(72 - 168) = 96, halved to a
        // 48 px top margin.
        int statusBarHeight = SportUtils.getStatusBarHeight(this.context);
        int dpToPx = SportUtils.dpToPx(this.context, 56.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mEmptyStateView.getLayoutParams();
        layoutParams.topMargin = -(statusBarHeight - dpToPx);
        layoutParams.topMargin /= 2;
        this.mEmptyStateView.setLayoutParams(layoutParams);
        // Applies the initial tint before the animator exists, so the icons look right even if the
        // animator never runs.
        updateUnionIcon(this.unionToggled);
        // The animated value itself is unused; only the repeat events matter.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 1);
        this.unionAnimator = ofInt;
        // Alternates the union icon tint on every repeat.
        ofInt.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
                boolean toggled = !DeviceFragment.this.unionToggled;
                DeviceFragment.this.unionToggled = toggled;
                DeviceFragment.this.updateUnionIcon(toggled);
            }
        });
        // Each repeat flips the tint every 400 ms; a repeat count of -1 repeats without end until
        // it is cancelled or paused.
        this.unionAnimator.setDuration(400L);
        this.unionAnimator.setRepeatCount(-1);
        // The remote app config decides the first visibility of the cast and MRC entries; lazyLoad
        // later hides every entry and reshows them from the aio config list.
        IAppConfigProvider iAppConfigProvider = ServiceManager.getService(IAppConfigProvider.class);
        this.mMenuCast.setVisibility(iAppConfigProvider.isRTCCastEntranceEnable() ? View.VISIBLE : View.GONE);
        this.mMenuMrc.setVisibility(iAppConfigProvider.isMRCEntranceEnable() ? View.VISIBLE : View.GONE);
        this.mMenuRecord.setVisibility(View.GONE);
        // Recomputed after each batch of visibility changes, since dividers depend on which items
        // are visible.
        updateMenuDividers();
        // Cast clicks go to MyDeviceClickListener; notification clicks go to
        // BlePermissionClickListener.
        this.mMenuCast.setOnClickListener(new MyDeviceClickListener(this));
        this.mNotifyItem.setOnClickListener(new BlePermissionClickListener(this));
        View notifyItem = this.mNotifyItem;
        if (notifyItem != null) {
            notifyItem.setVisibility(View.GONE);
        }
        updateMenuDividers();
        IKeyStore iKeyStore = ServiceManager.getService(IKeyStore.class);
        if (iKeyStore != null) {
            iKeyStore.getAssistantSecret();
        }
    }

    /**
     * Refreshes the device list and the selected device, then rebuilds the menu from the remote
     * aio config. Every entry is hidden first, and only the keys found in the list are shown
     * again.
     */
    @Override
    public void lazyLoad() {
        // Copies the manager's list rather than keeping a reference to it, so the popup works on
        // this fragment's own list.
        this.devices.clear();
        this.devices.addAll(DeviceManager.Holder.INSTANCE.devices);
        updateViews(getSelectedDevice());
        // Starting from all hidden means removing a key from the config hides its entry on the
        // next load.
        this.mUploadGalleryVideo.setVisibility(View.GONE);
        this.mMenuMediaRecord.setVisibility(View.GONE);
        this.mMenuLink.setVisibility(View.GONE);
        this.mMenuCast.setVisibility(View.GONE);
        this.mAppManager.setVisibility(View.GONE);
        this.mMenuSetWifi.setVisibility(View.GONE);
        this.mMenuRecord.setVisibility(View.GONE);
        this.mMenuMrc.setVisibility(View.GONE);
        this.mNotifyItem.setVisibility(View.GONE);
        List<AioConfigItem> aioConfigItems = SettingsManager.obtain(ConnectSettings.class).aioConfigItems();
        Logger.d(TAG, "refreshViews.AioConfigItemList:" + aioConfigItems);
        // A null config list leaves every entry hidden and logs an error; an empty list has the
        // same effect without the log.
        if (aioConfigItems != null) {
            // Unknown keys are ignored, and a repeated key just sets the same view visible again.
            for (AioConfigItem aioConfigItem : aioConfigItems) {
                String key = aioConfigItem.getKey();
                switch (key) {
                    case "phone_notification":
                        this.mNotifyItem.setVisibility(View.VISIBLE);
                        break;
                    case "app_manager":
                        this.mAppManager.setVisibility(View.VISIBLE);
                        // Without URLs the app manager entry is still shown but has no click
                        // listener from here.
                        if (aioConfigItem.getUrls() != null) {
                            this.mAppManager.setOnClickListener(new UrlClickListener(this, aioConfigItem));
                            break;
                        } else {
                            Logger.e(TAG, "item:" + aioConfigItem.getKey() + " has null Urls");
                            break;
                        }
                    case "device_send_link":
                        this.mMenuLink.setVisibility(View.VISIBLE);
                        break;
                    case "device_screencast":
                        this.mMenuCast.setVisibility(View.VISIBLE);
                        break;
                    case "device_media_records":
                        this.mMenuMediaRecord.setVisibility(View.VISIBLE);
                        break;
                    case "device_record":
                        this.mMenuRecord.setVisibility(View.VISIBLE);
                        break;
                    // The gallery upload entry depends on the selected device's serial number as
                    // checked by DeviceHelper. It uses INVISIBLE rather than GONE, so its space is
                    // kept when unsupported.
                    case "upload_phone_gallery": {
                        Device selectedDevice = getSelectedDevice();
                        View uploadGalleryView = this.mUploadGalleryVideo;
                        boolean supported = selectedDevice != null
                                && DeviceHelper.isDeviceSupported(selectedDevice.getSn(), aioConfigItem);
                        uploadGalleryView.setVisibility(supported ? View.VISIBLE : View.INVISIBLE);
                        break;
                    }
                    case "device_set_wifi":
                        this.mMenuSetWifi.setVisibility(View.VISIBLE);
                        break;
                    case "device_mrc":
                        this.mMenuMrc.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            // Dividers are updated on both paths, so the last visible item never keeps an
            // underline.
            updateMenuDividers();
            return;
        }
        Logger.e(TAG, "AioConfigItemList is empty");
        updateMenuDividers();
    }

    /**
     * Handles three request codes: 2000 only logs whether the Bluetooth match was allowed, while
     * 999 and 998 can resume the Wi-Fi setup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String status;
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.i(TAG, "onActivityResult(): resultCode(-1ok,0cancel) = " + resultCode + ", requestCode(998gps,999ble) = " + requestCode);
        if (2000 == requestCode) {
            boolean allowed = true;
            if (Activity.RESULT_OK != resultCode) {
                allowed = false;
            }
            JSONObject params = new JSONObject();
            try {
                if (allowed) {
                    status = "yes";
                } else {
                    status = "no";
                }
                params.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("allow_device_bluetooth_match_click", params);
        }
        // Code 999 must come back OK, while code 998 only needs GPS to be on now, whatever the
        // result code. For example, a return from 998 with result 0 but GPS enabled still calls
        // setWifi.
        if ((Activity.RESULT_OK == resultCode && 999 == requestCode) || (isGpsEnabled() && 998 == requestCode)) {
            setWifi();
        }
    }

    /**
     * Copies the selected device's serial number to the clipboard and shows a toast when a context
     * is available.
     */
    @OnClick({3963})
    public void onClickedBindDeviceSnText() {
        Device selectedDevice = getSelectedDevice();
        Context context = this.context;
        // With no selected device, an empty string is copied and the success toast still shows.
        String sn = selectedDevice == null ? "" : selectedDevice.getSn();
        if (context != null) {
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("quasavex", sn));
            GlobalUIManager.showToast(context.getString(com.bytedance.mpaas.share.R.string.connect_copy_sn_success), null, null);
        }
    }

    /**
     * Opens the device switch popup; this does nothing when signed out or when no device is
     * selected.
     */
    @OnClick({4318})
    public void onClickedHeader() {
        if (!UserSession.isUserLogin() || getSelectedDevice() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("page_name", "my_profile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("unfold_device_list", params);
        // Refresh when the cached device status is older than 30 seconds.
        if (System.currentTimeMillis() - SpCacheStore.get("cache_getStatus").preferences.getLong("cache_time", 0L) >= 30000) {
            requestDeviceStatus();
        }
        // The list is ordered through DeviceManager before the popup receives it.
        DeviceManager.selectAndSort(null, this.devices);
        DevicesPopup devicesPopup = new DevicesPopup(getActivity(), this.devices);
        this.devicesPopup = devicesPopup;
        devicesPopup.setPopupGravity(80);
        devicesPopup.setAlignBackground(true);
        // The drop-down icon is swapped while the popup is open.
        ImageView imageView = this.mBtnDropDown;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.push_back);
        }
        DevicesPopup devicesPopup2 = this.devicesPopup;
        View view = this.mHeaderContainer;
        // With an anchor the popup shows below it, otherwise by its gravity.
        devicesPopup2.showPopupWindow(view);
        // The selection and dismiss listeners are attached after the popup is shown.
        this.devicesPopup.listener = new DevicesPopupListener(this);
        this.devicesPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Opens the device's media records by its IP and serial number; this requires a selected
     * device that is online, otherwise a not-connected toast is shown.
     */
    @OnClick({4142})
    public void onClickedMedia() {
        BindStep bindStep = BindStep.MediaRecords;
        // The click is tracked before the online check, but a use is tracked only when the page
        // actually opens.
        trackMenuStart(bindStep);
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice != null && selectedDevice.onlineForDNS()) {
            ConnectRouter.openPhoto(getContext(), selectedDevice.getIp(), selectedDevice.getSn(), selectedDevice.isEnableHttps());
            trackMenuEnd(bindStep);
            return;
        }
        SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
    }

    /**
     * The click is tracked even when no device is selected, in which case no dialog appears.
     */
    @OnClick({4151})
    public void onClickedRemoveDevice() {
        trackMenuStart(BindStep.RemoveDevice);
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice != null) {
            showRemoveDeviceDialog(selectedDevice, "bar", new DeviceFragmentCallback(this));
        }
    }

    /**
     * Same online gate and tracking order as onClickedMedia; this opens the send-link page with
     * the device's IP and product name.
     */
    @OnClick({4153})
    public void onClickedSendlink() {
        BindStep bindStep = BindStep.SendLink;
        trackMenuStart(bindStep);
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice != null && selectedDevice.onlineForDNS()) {
            ConnectRouter.openSendUrl(getContext(), selectedDevice.getIp(), selectedDevice.getProductName(), selectedDevice.isEnableHttps());
            trackMenuEnd(bindStep);
            return;
        }
        SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
    }

    /**
     * Starts the Wi-Fi setup by requesting the runtime permissions; what happens after a grant is
     * decided by DevicePermissionCallback.
     */
    @OnClick({4154})
    public void onClickedSetWifi() {
        trackMenuStart(BindStep.SetWifi);
        Activity activity = getActivity();
        // A missing or finishing activity skips the permission request entirely.
        if (activity != null && !activity.isFinishing()) {
            DevicePermissionCallback callback = new DevicePermissionCallback(this);
            String firstPermission;
            String secondPermission;
            // Android 12+ uses the Bluetooth runtime permissions instead of location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                firstPermission = "android.permission.BLUETOOTH_SCAN";
                secondPermission = "android.permission.BLUETOOTH_CONNECT";
            } else {
                firstPermission = "android.permission.ACCESS_FINE_LOCATION";
                secondPermission = "android.permission.ACCESS_COARSE_LOCATION";
            }
            String[] permissions = {firstPermission, secondPermission};
            PermissionHelper.Companion.requestPermissions(activity, callback, permissions);
        }
    }

    /**
     * Logs the login click with the tab and position, then starts the login flow with no callback.
     */
    @OnClick({3987})
    public void onClickedSignIn() {
        JSONObject params = new JSONObject();
        try {
            params.put("tab_name", "device");
            params.put("click_position", "pico_account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("click_login_button", params);
        ServiceManager.getService(IServiceLogin.class).startLogin(null);
    }

    /**
     * Undoes the registrations made in onViewCreated and setWifi, and stops the animator so it no
     * longer touches the unbound icons.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.context.unregisterReceiver(this.connectivityReceiver);
        // Clears the BLE on-connected action so the provider no longer holds a task that refers to
        // this fragment.
        ServiceManager.getService(ConnectBleProvider.class).setOnConnected(null);
        SettingsManager.unregisterListener(this.settingsListener);
        ValueAnimator valueAnimator = this.unionAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * Delivered on the main thread by EventBus, as enabled by useEventBus; events that arrive
     * while the fragment is not resumed are dropped.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent deviceEvent) {
        Logger.d(TAG, String.format("onEvent(): isResumed(%b) -> %s", Boolean.valueOf(isResumed()), deviceEvent.toString()));
        if (!isResumed()) {
            return;
        }
        // Uses the event's own device and source, and DeleteResultListener carries the event
        // along.
        showRemoveDeviceDialog(deviceEvent.device, deviceEvent.from, new DeleteResultListener(this, deviceEvent));
    }

    /**
     * Pauses the animator if it belongs to the current state, detaches deviceListener, and sets
     * the manager's stopped flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isSignedInWithoutDevice()) {
            ValueAnimator valueAnimator = this.unionAnimator;
            if (valueAnimator != null) {
                valueAnimator.pause();
            }
        }
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        deviceManager.removeCallback(this.deviceListener);
        deviceManager.stopped = true;
    }

    /**
     * Logs the page view, resumes the blinking state if needed, records the online state for
     * tracking, then reattaches to DeviceManager and refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.logEvent("show_device_page", null);
        if (isSignedInWithoutDevice()) {
            ValueAnimator valueAnimator = this.unionAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
        this.deviceTracker.setDeviceOnline(isDeviceOnline());
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        // The callback is added before requestDeviceStatus so the refresh result reaches this
        // fragment.
        deviceManager.addCallback(this.deviceListener);
        requestDeviceStatus();
        deviceManager.scheduleRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_fragment_device;
    }

    /**
     * True only for a selected device that reports onlineForDNS.
     */
    public final boolean isDeviceOnline() {
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice == null || !selectedDevice.onlineForDNS()) {
            return false;
        }
        return true;
    }

    /**
     * Opens MRC with the selected device's serial number, IP and product name; an offline or
     * missing device gets the not-connected toast.
     */
    @OnClick({4143})
    public void onClickedDeviceMrc() {
        BindStep bindStep = BindStep.MRC;
        trackMenuStart(bindStep);
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice != null && selectedDevice.onlineForDNS()) {
            Device selectedDevice2 = getSelectedDevice();
            String sn = selectedDevice2 == null ? "" : selectedDevice2.getSn();
            String ip = selectedDevice2 == null ? "" : selectedDevice2.getIp();
            String productName = selectedDevice2 != null ? selectedDevice2.getProductName() : "";
            ConnectRouter.openMrc(getContext(), sn, ip, productName);
            trackMenuEnd(bindStep);
            return;
        }
        SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
    }

    /**
     * Unlike the other menu actions, this opens the record page without an online check and always
     * tracks a use. With no device it passes an empty serial number and https set to false.
     */
    @OnClick({4150})
    public void onClickedDeviceRecord() {
        BindStep bindStep = BindStep.CoRecording;
        trackMenuStart(bindStep);
        Device selectedDevice = getSelectedDevice();
        ConnectRouter.openRecord(getContext(), selectedDevice == null ? "" : selectedDevice.getSn(), selectedDevice != null && selectedDevice.isEnableHttps());
        trackMenuEnd(bindStep);
    }

    /**
     * Opens gallery upload for an online device by its serial number, with fixed "0" and empty
     * extra arguments.
     */
    @OnClick({4937})
    public void onClickedUploadGallery() {
        BindStep bindStep = BindStep.PhoneAlbum;
        trackMenuStart(bindStep);
        Device selectedDevice = getSelectedDevice();
        if (selectedDevice != null && selectedDevice.onlineForDNS()) {
            String sn = selectedDevice.getSn();
            ConnectRouter.openUploadGallery(getContext(), sn, "0", "");
            trackMenuEnd(bindStep);
            return;
        }
        SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
    }

    /**
     * Registers the connectivity receiver and settings listener that onDestroyView releases, then
     * asks BleHelper to try a Bluetooth connection.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        app.bootstrap.AppUtils2.registerConnectivityReceiver(this.context, this.connectivityReceiver);
        SettingsManager.registerListener(this.settingsListener, true);
        if (getContext() != null) {
            BleHelper.Companion.get(getContext()).tryConnectBt();
        }
    }

    /**
     * Does nothing when the device is null or the fragment is detached. source tags where the request
     * came from, for example "bar" from the menu.
     */
    public final void showRemoveDeviceDialog(Device device, String source, ResultCallback resultCallback) {
        FragmentActivity activity = getActivity();
        if (device != null && activity != null) {
            // The dialog has an empty title; cancel runs NoOpAction, while the other two actions
            // receive the device, source and callback.
            DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, "", getString(R.string.connect_device_remove_tip), getString(R.string.connect_dialog_cancel), DialogTheme.Light, getString(R.string.connect_dialog_ok), DialogTheme.Primary, NoOpAction.INSTANCE, new DeviceFailureAction(device, source, resultCallback), new ConnectDeviceAction(this, device, source, resultCallback));
        }
    }

    /**
     * Enables EventBus delivery, which onEvent needs.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Missing device fields become empty strings before the notification settings page is opened.
     */
    public final void openDeviceDetail(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String productName = device != null ? device.getProductName() : "";
        ConnectRouter.openPushNotifySettings(getContext(), sn, ip, productName);
    }

    /**
     * Moves through the Wi-Fi setup in order: GPS must be on, then Bluetooth, then a device must
     * be selected, and finally the BLE service starts once. GPS off shows a dialog that leads to
     * location settings. Bluetooth off asks the system to enable it with code 999, and
     * onActivityResult calls back here on success.
     */
    public final void setWifi() {
        boolean gpsEnabled;
        if (!isGpsEnabled()) {
            Context fragmentContext = getContext();
            if (fragmentContext != null) {
                new AlertDialog.Builder(fragmentContext).setTitle(R.string.content_ios_allow_location).setMessage(R.string.content_not_location_access).setPositiveButton(R.string.content_ios_goto_set, new LocationSettingsDialogListener(this)).setNegativeButton(R.string.connect_dialog_cancel, DialogDismissListener.INSTANCE).show();
            }
            gpsEnabled = false;
        } else {
            gpsEnabled = true;
        }
        if (!gpsEnabled) {
            Logger.e(TAG, "setWifi(): gps need enable");
            return;
        }
        // A finishing or missing activity stops the flow after the GPS check without any message.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The request code 999 must match the one onActivityResult checks, so that enabling
            // Bluetooth calls setWifi again.
            BleHelper bleHelper = BleHelper.Companion.get(activity);
            if (!bleHelper.isBluetoothEnabled()) {
                bleHelper.requestEnableBluetooth(activity, 999);
                Logger.e(TAG, "setWifi(): bluetooth need enable");
                return;
            }
            Logger.i(TAG, "setWifi(): GPS and Bluetooth enabled");
            // With no selected device, a not-connected toast is shown and nothing is started.
            if (getSelectedDevice() == null) {
                SportUtils.showToastResource(getActivity(), R.string.connect_media_hint_not_connected);
            } else if (!this.bleInitialized) {
                // Set before the service starts, so a second tap during startup does not start it
                // twice.
                this.bleInitialized = true;
                ConnectBleProvider connectBleProvider = ServiceManager.getService(ConnectBleProvider.class);
                connectBleProvider.init(getContext());
                connectBleProvider.startBleService();
                // The task is kept in pendingBleTask and is also the provider's on-connected
                // action.
                Runnable openSetWifiStepTask = new OpenSetWifiStepTask(this);
                this.pendingBleTask = openSetWifiStepTask;
                connectBleProvider.setOnConnected(openSetWifiStepTask);
                // The connect attempt is delayed by 500 ms after the service starts; the Handler
                // uses the calling thread's looper.
                new Handler().postDelayed(new ConnectBleTask(this, connectBleProvider), 500L);
            }
        }
    }

    /**
     * Opens the BLE connect page with the device's serial number, IP, name and poster URL, using
     * empty strings when device is null.
     */
    public final void shareDeviceInfo(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String productName = device == null ? "" : device.getProductName();
        String productUrl = device != null ? device.getProductUrl() : "";
        ConnectRouter.openBleConnect(getContext(), sn, ip, productName, productUrl);
    }

    /**
     * Records a completed menu use; menu handlers call it only after the target page has been
     * opened.
     */
    public final void trackMenuEnd(BindStep bindStep) {
        this.deviceTracker.reportUse(bindStep.getTrackName(), DevicePageTracker.Page.MyDevice, isDeviceOnline());
    }

    /**
     * Records a menu click, called before any checks, so clicks are counted even when the action
     * is refused.
     */
    public final void trackMenuStart(BindStep bindStep) {
        this.deviceTracker.reportClick(bindStep.getTrackName(), DevicePageTracker.Page.MyDevice, isDeviceOnline());
    }

    /**
     * The only state in which the union animator should run, as checked in onResume and onPause.
     */
    public final boolean isSignedInWithoutDevice() {
        boolean isUserLogin = UserSession.isUserLogin();
        Device selectedDevice = getSelectedDevice();
        return isUserLogin && selectedDevice == null;
    }

    /**
     * Clears the local list and shows the no-device views, as used for the signed-out path.
     */
    public final void resetDeviceState() {
        this.devices.clear();
        updateViews(null);
        // An open popup is dismissed so it no longer shows the device list that was just cleared.
        DevicesPopup devicesPopup = this.devicesPopup;
        if (devicesPopup != null && devicesPopup.isShowing()) {
            this.devicesPopup.dismiss();
        }
    }
}
