/*
 * Runs as an unbound Android service that moves itself into the foreground each time it is
 * started, showing an ongoing, non-clearable notification while it runs. On Android O and later it
 * registers a high-importance channel and posts a titled, iconed notification. Older releases get
 * a bare notification built with no fields set. Any exception from this setup is logged and
 * swallowed, so the start command still returns normally.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;

import java.util.Random;

public class ProjectionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command draws a fresh random id, so every start posts under a new
        // notification id rather than updating the previous one.
        int notifyId = new Random().nextInt();
        Notification notification;
        try {
            // create notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The package name serves as both channel id and channel name, so repeated starts
                // register the same single channel again.
                final String CHANNEL_ID = getPackageName();
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID
                        , NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.mirror_casting_icon)
                        .setContentTitle(getString(R.string.paio_mirror_cast_push_recording_tips))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();
                // Assignment replaces every flag the builder set, leaving FLAG_NO_CLEAR as the
                // only flag on the notification.
                notification.flags = Notification.FLAG_NO_CLEAR;
                Logger.i("MirrorCastingViewmodel","startForeground for >= Build.VERSION_CODES.O, id: "+ notifyId);
                startForeground(notifyId, notification);
            } else {
                Logger.i("ProjectionService", "startForeground for >= Build.VERSION_CODES.JELLY_BEAN");
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                Notification notification1 = builder.build();
                notification1.flags = Notification.FLAG_NO_CLEAR;
                // This branch draws its own random id and does not use notifyId.
                startForeground(new Random().nextInt(), notification1);
            }
        } catch (Exception e) {
            // Only the exception message is logged; the service keeps running whether or not it
            // reached the foreground.
            Logger.e("ProjectionService","startForeground error: " + e.getMessage());
        }
        // Returns the default Service result for this start request.
        return super.onStartCommand(intent, flags, startId);
    }

}
