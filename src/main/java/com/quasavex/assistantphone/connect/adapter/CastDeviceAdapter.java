/*
 * Binds each RemoteUserState to a row of the screencast device list, with a poster, the name taken
 * from extra and an online or offline label. The poster is loaded from the label URL when one is
 * set. Failing that, a bundled image is used for one device model family, and otherwise an empty
 * path is loaded. Inactive devices are shown dimmed.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.rtc.room.RemoteUserState;
import app.pico.device.DeviceHelper;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import java.util.List;

/**
 * Lists the screencast devices with their poster and online state
 */
public class CastDeviceAdapter extends BaseQuickAdapter<RemoteUserState, BaseViewHolder> {
    public CastDeviceAdapter(@Nullable List<RemoteUserState> list) {
        super(R.layout.connect_item_device_screencast, list);
    }

    @Override
    public void convert(BaseViewHolder helper, RemoteUserState item) {
        ImageView deviceImage = helper.getView(R.id.device_poster);
        String posterUrl = item.label;
        RequestBuilder<Drawable> request;
        // Choosing the request first lets a single chain below apply center crop and the error
        // drawable to all three sources.
        if (!TextUtils.isEmpty(posterUrl)) {
            request = Glide.with(mContext).load(posterUrl);
        } else if (DeviceHelper.getDeviceModel(item.streamKey).startsWith("Pico Neo 3")) {
            // Bundled poster, keyed by a signature of the installed app version
            RequestManager requestManager = Glide.with(mContext);
            Integer resourceId = R.drawable.connect_device_poster_neo3;
            Context context = mContext;
            request = requestManager.load(resourceId).signature(ApplicationVersionSignature.obtain(context));
        } else {
            // In every branch, a failed load shows connect_default_poster.
            request = Glide.with(mContext).load("");
        }
        request.centerCrop().error(R.drawable.connect_default_poster).into(deviceImage);
        helper.setText(R.id.device_name, item.extra);

        TextView tvOnlineStatus = helper.itemView.findViewById(R.id.tv_online_status);
        // Inactive rows get a disabled label that reads offline.
        tvOnlineStatus.setEnabled(item.isActive());
        tvOnlineStatus.setText(item.isActive() ? R.string.connect_device_online : R.string.connect_device_offline);

        // The whole row is drawn at 30% opacity when inactive and fully opaque when active.
        helper.itemView.setAlpha(item.isActive() ? 1f : 0.3f);

    }
}
