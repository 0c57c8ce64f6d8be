/*
 * Finds the views SimpleDeviceFragment uses in the source view and assigns them to its fields,
 * with findRequiredView failing when an id is missing. Three views get debouncing click listeners:
 * the refresh progress bar, the switch entry and the SN container, each tied to one fragment
 * handler. The binding keeps these three views in its own fields so unbind can remove their
 * listeners after nulling the fragment's fields. unbind may run only once.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;

/**
 * Binds the device card and the two menus of SimpleDeviceFragment, and its three clicks.
 */
public class SimpleDeviceFragment_ViewBinding implements Unbinder {
    public SimpleDeviceFragment target;
    /**
     * This is the same view as the fragment's mBindDeviceRefresh. It is kept here so its listener
     * can still be cleared after that field is nulled.
     */
    public View refreshView;
    public View switchView;
    public View snContainerView;

    @UiThread
    public SimpleDeviceFragment_ViewBinding(final SimpleDeviceFragment target, View source) {
        this.target = target;
        target.mBindDeviceBattery = Utils.findRequiredViewAsType(source, R.id.bind_device_battery, "field 'mBindDeviceBattery'", TextView.class);
        target.mBindDeviceName = Utils.findRequiredViewAsType(source, R.id.bind_device_name, "field 'mBindDeviceName'", TextView.class);
        target.mBindDevicePoster = Utils.findRequiredViewAsType(source, R.id.bind_device_poster, "field 'mBindDevicePoster'", ImageView.class);
        target.mBindDevicePosterBackground = Utils.findRequiredViewAsType(source, R.id.bind_device_poster_background, "field 'mBindDevicePosterBackground'", ImageView.class);
        target.mBindDevicePosterForeground = Utils.findRequiredViewAsType(source, R.id.bind_device_poster_foreground, "field 'mBindDevicePosterForeground'", ImageView.class);
        // The view is fetched untyped first because it needs both a click listener and a typed
        // field. castView then checks that it is a ProgressBar.
        refreshView = Utils.findRequiredView(source, R.id.bind_device_refresh, "field 'mBindDeviceRefresh' and method 'onClickedRefresh'");
        target.mBindDeviceRefresh = Utils.castView(refreshView, R.id.bind_device_refresh, "field 'mBindDeviceRefresh'", ProgressBar.class);
        target.mBindDeviceStatus = Utils.findRequiredViewAsType(source, R.id.bind_device_status, "field 'mBindDeviceStatus'", TextView.class);
        target.mBindMenuView = Utils.findRequiredViewAsType(source, R.id.bind_menu_view, "field 'mBindMenuView'", RecyclerView.class);
        target.mContainerSignedBind = Utils.findRequiredView(source, R.id.container_signed_bind, "field 'mContainerSignedBind'");
        target.mContainerUnbind = Utils.findRequiredView(source, R.id.container_unbind, "field 'mContainerUnbind'");
        target.mDeviceSnText = Utils.findRequiredViewAsType(source, R.id.bind_device_sn, "field 'mDeviceSnText'", TextView.class);
        target.mUnbindMenuView = Utils.findRequiredViewAsType(source, R.id.unbind_menu_view, "field 'mUnbindMenuView'", RecyclerView.class);
        // switchView and snContainerView exist only for their clicks and are not stored on the
        // fragment.
        switchView = Utils.findRequiredView(source, R.id.bind_device_switch, "method 'onClickedSwitchDevice'");
        snContainerView = Utils.findRequiredView(source, R.id.bind_device_sn_container, "method 'onClickedSNContainer'");
        // Each listener captures target, so the fragment stays reachable from these views until
        // unbind removes the listeners.
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedRefresh();
            }
        });
        switchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSwitchDevice();
            }
        });
        snContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSNContainer();
            }
        });
    }

    @Override
    public void unbind() {
        SimpleDeviceFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBindDeviceBattery = null;
        target.mBindDeviceName = null;
        target.mBindDevicePoster = null;
        target.mBindDevicePosterBackground = null;
        target.mBindDevicePosterForeground = null;
        target.mBindDeviceRefresh = null;
        target.mBindDeviceStatus = null;
        target.mBindMenuView = null;
        target.mContainerSignedBind = null;
        target.mContainerUnbind = null;
        target.mDeviceSnText = null;
        target.mUnbindMenuView = null;
        // Listeners are removed through the binding's own references, which are still set even
        // though the fragment's refresh field was nulled just above.
        refreshView.setOnClickListener(null);
        refreshView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        snContainerView.setOnClickListener(null);
        snContainerView = null;
    }
}
