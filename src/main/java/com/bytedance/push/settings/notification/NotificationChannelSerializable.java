/*
 * Stores an Android NotificationChannel as text and rebuilds it. toStr writes the channel into a
 * Parcel, marshals the bytes and Base64-encodes them, and fromString reverses each step to restore
 * the channel.
 */
package com.bytedance.push.settings.notification;

import android.app.NotificationChannel;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.push.settings.common.SerializableItem;

public class NotificationChannelSerializable implements SerializableItem {

    private NotificationChannel mNotificationChannel;

    public NotificationChannelSerializable() {

    }

    public NotificationChannelSerializable(NotificationChannel notificationChannel) {
        mNotificationChannel = notificationChannel;
    }

    /**
     * Below O this returns false; from O on, it is true when both channels have the same id,
     * whatever their other settings.
     */
    public boolean equals(NotificationChannel notificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return TextUtils.equals(notificationChannel.getId(), mNotificationChannel.getId());
        }

        return false;
    }

    @Override
    public void fromString(String s) {
        byte[] bytes = Base64.decode(s, Base64.DEFAULT);

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // channel is read back.
        parcel.setDataPosition(0);

        // Below O the bytes are decoded, but the held channel is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationChannel = NotificationChannel.CREATOR.createFromParcel(parcel);
        }
        parcel.recycle();
    }

    public NotificationChannel getNotificationChannel() {
        return mNotificationChannel;
    }

    @Override
    public String toStr() {
        Parcel parcel = Parcel.obtain();
        // A channel must be held here; the Base64 text produced is the form fromString reads.
        mNotificationChannel.writeToParcel(parcel, 0);

        byte[] bytes = parcel.marshall();
        parcel.recycle();

        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
