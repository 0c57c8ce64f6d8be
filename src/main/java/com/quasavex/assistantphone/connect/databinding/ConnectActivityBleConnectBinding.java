/*
 * Holds typed references to the views of the BLE connect screen, each found by id under one
 * RelativeLayout root. inflate builds the layout without a parent and hands it to bind. bind looks
 * up each child id and passes the results to the constructor, and getRoot gives that root back for
 * the caller to attach.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.picovr.design.view.buttons.RectangleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.widget.ConnectBleButton;
import com.bytedance.picovr.toplayer.R;

public final class ConnectActivityBleConnectBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView bleScanAminView;

    @NonNull
    public final RectangleButton cancelConnectBtn;

    @NonNull
    public final CommonActionbar commonActionbar;

    @NonNull
    public final ConnectBleButton connectBtnRoot;

    @NonNull
    public final SimpleDraweeView devicePicView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView bleConnectFailedTips;

    /**
     * bleConnectFailedTips is the second parameter although it is declared last. Callers must follow this
     * parameter order, not the field order.
     */
    public ConnectActivityBleConnectBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView bleConnectFailedTips,
            @NonNull LottieAnimationView bleScanAminView,
            @NonNull RectangleButton cancelConnectBtn,
            @NonNull CommonActionbar commonActionbar,
            @NonNull ConnectBleButton connectBtnRoot,
            @NonNull SimpleDraweeView devicePicView,
            @NonNull TextView hintText,
            @NonNull TextView descriptionText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.bleConnectFailedTips = bleConnectFailedTips;
        this.bleScanAminView = bleScanAminView;
        this.cancelConnectBtn = cancelConnectBtn;
        this.commonActionbar = commonActionbar;
        this.connectBtnRoot = connectBtnRoot;
        this.devicePicView = devicePicView;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same RelativeLayout that was passed to the constructor, which bind obtains
        // by casting the inflated view.
        return rootView;
    }

    @NonNull
    public static ConnectActivityBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes are not applied against any
        // container. The caller must add getRoot to a window or view itself.
        return bind(inflater.inflate(R.layout.connect_activity_ble_connect, null, false));
    }

    @NonNull
    public static ConnectActivityBleConnectBinding bind(@NonNull View root) {
        // Each id is resolved with findViewById against the root, and each result is cast to its
        // parameter's type, so a view of another type under that id throws ClassCastException
        // here. The last three ids, tv_ble_connect_hint, tv_ble_connect_desc and
        // tv_ble_connect_footer, fill hintText, descriptionText and footerText in that order.
        return new ConnectActivityBleConnectBinding((RelativeLayout) root, root.findViewById(R.id.ble_connect_failed_tips),
                root.findViewById(R.id.ble_scan_amin_view), root.findViewById(R.id.cancel_connect_btn),
                root.findViewById(R.id.common_actionbar), root.findViewById(R.id.connect_btn_root),
                root.findViewById(R.id.device_pic_view), root.findViewById(R.id.tv_ble_connect_hint),
                root.findViewById(R.id.tv_ble_connect_desc), root.findViewById(R.id.tv_ble_connect_footer));
    }
}
