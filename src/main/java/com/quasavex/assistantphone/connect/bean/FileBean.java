/*
 * Describes one file on the selected device and turns its stored paths into signed download URLs.
 * Both URL getters sign a path query with a secret from DeviceHelper and URL-encode the signature.
 * They build the URL through LocalNetworkUrlManager when a local port exists, and through
 * HmdConfig otherwise. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.quasavex.assistantphone.connect.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quasavex.assistantphone.connect.device.bean.Device;

import app.connect.device.DeviceManager;
import app.download.LocalNetworkUrlManager;
import app.hmd.config.HmdConfig;
import app.pico.device.DeviceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileBean implements Parcelable {

    private String name;
    private long size;
    private String thumb_path;
    private String path;
    private String catchPath;
    private String mime;
    private long time;

    /**
     * Reads fields in the same order writeToParcel writes them: name, size, thumb_path, path,
     * catchPath, mime, time. Changing one side alone would misalign every later field.
     */
    public FileBean(Parcel source) {
        this.name = source.readString();
        this.size = source.readLong();
        this.thumb_path = source.readString();
        this.path = source.readString();
        this.catchPath = source.readString();
        this.mime = source.readString();
        this.time = source.readLong();
    }

    public String getCatchPath() {
        return catchPath;
    }

    public void setCatchPath(String catchPath) {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public long getSize() {
        return size;
    }

    public String getThumbPath() {
        String secret = DeviceHelper.getPlatformInfo();
        Device device = DeviceManager.loadSelectedDevice();

        // Returns an empty string when the secret is empty, no device is selected or there is no
        // thumbnail path, so no URL is built in those cases.
        if (TextUtils.isEmpty(secret) || device == null || TextUtils.isEmpty(thumb_path)) {
            return "";
        }
        String tar = "";
        String encode = "";
        // On the local route the signed text adds request_type=1, so the signature covers it too.
        // For example, thumb_path a/b.jpg is signed as path=a/b.jpg&request_type=1.
        if (LocalNetworkUrlManager.hasLocalPort()) {
            tar = "path=" + this.thumb_path + "&request_type=1";
            try {
                String sign = DeviceHelper.signGetRequest(tar, secret);
                // If UTF-8 encoding throws, encode stays empty and the URL is still built with an
                // empty signature.
                encode = URLEncoder.encode(sign, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return LocalNetworkUrlManager.buildFileUrl(tar, encode);
        } else {
            // The remote route signs only path=..., without request_type.
            tar = "path=" + this.thumb_path;
            try {
                String sign = DeviceHelper.signGetRequest(tar, secret);
                encode = URLEncoder.encode(sign, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return HmdConfig.getFileUrl(tar, encode);
        }
    }

    public String getFilePath() {
        String secret = DeviceHelper.getPlatformInfo();
        Device device = DeviceManager.loadSelectedDevice();

        if (TextUtils.isEmpty(secret) || device == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // Unlike the thumbnail, the file URL signs the same path=... text on both routes, so it is
        // signed once before the route is chosen.
        String tar = "path=" + this.path;
        String encode = "";
        try {
            String sign = DeviceHelper.signGetRequest(tar, secret);
            encode = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (LocalNetworkUrlManager.hasLocalPort()) {
            return LocalNetworkUrlManager.buildFileUrl(tar, encode);
        } else {
            return HmdConfig.getFileUrl(tar, encode);
        }
    }

    public String getMime() {
        return mime == null ? "" : mime;
    }

    public boolean isVideo() {
        // Exact, case-sensitive match, so only video/mp4 counts as video.
        return mime != null && mime.equals("video/mp4");
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(thumb_path);
        dest.writeString(path);
        dest.writeString(catchPath);
        dest.writeString(mime);
        dest.writeLong(time);
    }

    public static final Parcelable.Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
}
