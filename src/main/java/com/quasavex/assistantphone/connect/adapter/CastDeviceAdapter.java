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
import f.i.a.b;
import f.i.a.e;
import f.i.a.i;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists the screencast devices with their poster and online state
 */
public class CastDeviceAdapter extends BaseQuickAdapter<RemoteUserState, BaseViewHolder> {
    /**
     * Each row shows a device poster, the device name and its online or offline state.
     */
    public CastDeviceAdapter(@Nullable List<RemoteUserState> list) {
        super(R.layout.connect_item_device_screencast, list);
    }

    @Override
    public void convert(BaseViewHolder helper, RemoteUserState item) {
        ImageView deviceImage = helper.getView(R.id.device_poster);
        String posterUrl = item.label;
        b request;
        // Poster source order: a non-empty label URL first, then the bundled poster for Pico Neo 3
        // models, otherwise an empty string so only the fallback image shows.
        if (!TextUtils.isEmpty(posterUrl)) {
            request = e.f(mContext).a(posterUrl);
        } else if (DeviceHelper.getDeviceModel(item.streamKey).startsWith("Pico Neo 3")) {
            // Bundled poster, keyed by a signature of the installed app version
            i requestManager = e.f(mContext);
            Integer resourceId = R.drawable.connect_device_poster_neo3;
            request = requestManager.b(Integer.class);
            Context context = requestManager.a;
            ConcurrentHashMap<String, f.i.a.n.c> signatureCache = f.i.a.s.a.a;
            String packageName = context.getPackageName();
            f.i.a.n.c signature = f.i.a.s.a.a.get(packageName);
            if (signature == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    packageInfo = null;
                }
                // Without package info a random UUID stands in for the version code, so that
                // signature matches no other run.
                String version = packageInfo != null
                        ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                signature = new f.i.a.s.c(version);
                // If another thread stored a signature first, that stored one is used, so all
                // requests for a package share one signature.
                f.i.a.n.c existing = f.i.a.s.a.a.putIfAbsent(packageName, signature);
                if (existing != null) {
                    signature = existing;
                }
            }
            request.l = signature;
            request.k = resourceId;
            request.m = true;
        } else {
            request = e.f(mContext).b(String.class);
            request.k = "";
            request.m = true;
        }
        request.l();
        request.o = R.drawable.connect_default_poster;
        request.n(deviceImage);
        helper.setText(R.id.device_name, item.extra);

        TextView tvOnlineStatus = helper.itemView.findViewById(R.id.tv_online_status);
        // Offline rows are disabled and faded to 0.3 alpha rather than hidden.
        tvOnlineStatus.setEnabled(item.isActive());
        tvOnlineStatus.setText(item.isActive() ? R.string.connect_device_online : R.string.connect_device_offline);

        helper.itemView.setAlpha(item.isActive() ? 1f : 0.3f);

    }
}
