/*
 * Looks up every view DeviceFragment uses in the given source view and stores each in a field of
 * the fragment, failing through findRequiredView when an id is missing. Ten of these views get a
 * debouncing click listener. One shared loop builds all ten listeners, and each listener's index
 * in clickViews decides which fragment handler it calls. unbind reverses this by clearing the
 * listeners and nulling every field, and it may run only once per binding.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.EmptyStateView;

/**
 * Binds the device card, menu entries and header of DeviceFragment, and their clicks.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    public DeviceFragment target;
    /**
     * Order matters: the switch in the constructor maps each index to a handler, so moving a view
     * in this array without changing the switch sends its clicks to the wrong method.
     */
    public View[] clickViews;

    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error.
        target.mAppManager = Utils.findRequiredView(source, R.id.app_manager, "field 'mAppManager'");
        // findRequiredViewAsType also casts, so a view of another class fails here rather than at
        // first use.
        target.mBindDeviceBattery = Utils.findRequiredViewAsType(source, R.id.bind_device_battery, "field 'mBindDeviceBattery'", TextView.class);
        target.mBindDeviceName = Utils.findRequiredViewAsType(source, R.id.bind_device_name, "field 'mBindDeviceName'", TextView.class);
        target.mBindDevicePoster = Utils.findRequiredViewAsType(source, R.id.bind_device_poster, "field 'mBindDevicePoster'", ImageView.class);
        target.mBindDeviceSn = Utils.findRequiredViewAsType(source, R.id.bind_device_sn, "field 'mBindDeviceSn'", TextView.class);
        target.mBindDeviceStatus = Utils.findRequiredViewAsType(source, R.id.bind_device_status, "field 'mBindDeviceStatus'", TextView.class);
        target.mBtnDropDown = Utils.findRequiredViewAsType(source, R.id.btn_drop_down, "field 'mBtnDropDown'", ImageView.class);
        target.mContainerMenu = Utils.findRequiredViewAsType(source, R.id.container_menu, "field 'mContainerMenu'", ViewGroup.class);
        target.mContainerSignedBind = Utils.findRequiredView(source, R.id.container_signed_bind, "field 'mContainerSignedBind'");
        target.mContainerSignedUnbind = Utils.findRequiredView(source, R.id.container_signed_unbind, "field 'mContainerSignedUnbind'");
        target.mContainerUnsigned = Utils.findRequiredView(source, R.id.container_unsigned, "field 'mContainerUnsigned'");
        target.mDeviceNickName = Utils.findRequiredViewAsType(source, R.id.header_nick_name, "field 'mDeviceNickName'", TextView.class);
        target.mDeviceUnsignedPoster = Utils.findRequiredViewAsType(source, R.id.container_unsigned_poster, "field 'mDeviceUnsignedPoster'", ImageView.class);
        target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'mEmptyStateView'", EmptyStateView.class);
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
        // The description names both a field and a click handler because this view is stored and
        // also listened to.
        target.mHeaderContainer = Utils.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer' and method 'onClickedHeader'");
        // mMenuCast and mNotifyItem are found and stored, but this class attaches no listener to
        // either.
        target.mMenuCast = Utils.findRequiredView(source, R.id.container_menu_cast, "field 'mMenuCast'");
        target.mMenuLink = Utils.findRequiredView(source, R.id.container_menu_link, "field 'mMenuLink' and method 'onClickedSendlink'");
        target.mMenuMediaRecord = Utils.findRequiredView(source, R.id.container_media_record, "field 'mMenuMediaRecord' and method 'onClickedMedia'");
        target.mMenuMrc = Utils.findRequiredView(source, R.id.container_mrc, "field 'mMenuMrc' and method 'onClickedDeviceMrc'");
        target.mMenuRecord = Utils.findRequiredView(source, R.id.container_record, "field 'mMenuRecord' and method 'onClickedDeviceRecord'");
        target.mMenuSetWifi = Utils.findRequiredView(source, R.id.container_set_wifi, "field 'mMenuSetWifi' and method 'onClickedSetWifi'");
        target.mNotifyItem = Utils.findRequiredView(source, R.id.container_notify, "field 'mNotifyItem'");
        target.mUnionDark = Utils.findRequiredViewAsType(source, R.id.union_dark, "field 'mUnionDark'", AppCompatImageView.class);
        target.mUnionLight = Utils.findRequiredViewAsType(source, R.id.union_light, "field 'mUnionLight'", AppCompatImageView.class);
        target.mUploadGalleryVideo = Utils.findRequiredView(source, R.id.upload_gallery_video, "field 'mUploadGalleryVideo' and method 'onClickedUploadGallery'");
        // These three views are held only in clickViews, not in fragment fields, and unbind still
        // clears their listeners through that array.
        View snCopy = Utils.findRequiredView(source, R.id.bind_device_sn_copy, "method 'onClickedBindDeviceSnText'");
        View removeDevice = Utils.findRequiredView(source, R.id.container_remove_device, "method 'onClickedRemoveDevice'");
        View signIn = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClickedSignIn'");
        // For example, a tap on removeDevice, at index 3, calls onClickedRemoveDevice.
        clickViews = new View[]{snCopy, target.mHeaderContainer, target.mMenuMediaRecord, removeDevice, target.mMenuLink,
                target.mMenuSetWifi, signIn, target.mMenuMrc, target.mMenuRecord, target.mUploadGalleryVideo};
        for (int i = 0; i < clickViews.length; i++) {
            // i is copied into a final local because the anonymous listener can only capture an
            // effectively final variable, and the loop variable changes.
            final int index = i;
            // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
            // the handler once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    switch (index) {
                        case 0: target.onClickedBindDeviceSnText(); break;
                        case 1: target.onClickedHeader(); break;
                        case 2: target.onClickedMedia(); break;
                        case 3: target.onClickedRemoveDevice(); break;
                        case 4: target.onClickedSendlink(); break;
                        case 5: target.onClickedSetWifi(); break;
                        case 6: target.onClickedSignIn(); break;
                        case 7: target.onClickedDeviceMrc(); break;
                        case 8: target.onClickedDeviceRecord(); break;
                        // default covers index 9, mUploadGalleryVideo, the last of the ten views.
                        default: target.onClickedUploadGallery(); break;
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared at once, so the guard below throws on a
        // second call.
        DeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The listeners are removed first because each one captures target, and leaving them would
        // keep the fragment reachable from these views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        // Nulling the fragment's fields lets the old view tree be released while the fragment
        // lives on. Any later use of these fields meets null.
        target.mAppManager = null;
        target.mBindDeviceBattery = null;
        target.mBindDeviceName = null;
        target.mBindDevicePoster = null;
        target.mBindDeviceSn = null;
        target.mBindDeviceStatus = null;
        target.mBtnDropDown = null;
        target.mContainerMenu = null;
        target.mContainerSignedBind = null;
        target.mContainerSignedUnbind = null;
        target.mContainerUnsigned = null;
        target.mDeviceNickName = null;
        target.mDeviceUnsignedPoster = null;
        target.mEmptyStateView = null;
        target.mFragmentContainer = null;
        target.mHeaderContainer = null;
        target.mMenuCast = null;
        target.mMenuLink = null;
        target.mMenuMediaRecord = null;
        target.mMenuMrc = null;
        target.mMenuRecord = null;
        target.mMenuSetWifi = null;
        target.mNotifyItem = null;
        target.mUnionDark = null;
        target.mUnionLight = null;
        target.mUploadGalleryVideo = null;
    }
}
