/*
 * Keeps the latest battery readings in static volatile fields, which a receiver registered by init
 * fills and the getters read. Every field starts at -1 and stays there until the first
 * battery-changed broadcast arrives; because that broadcast is sticky, registering normally
 * delivers the current state right away. The receiver writes on the main thread while getters may
 * read from other threads, which is why the fields are volatile.
 */
package com.bytedance.pitaya.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.pitaya.util.ContextContainer;

public final class BatteryInfo {
    public static final BatteryInfo INSTANCE = new BatteryInfo();
    private static volatile float batteryTemperature = -1.0f;
    private static volatile int batteryLevel = -1;
    private static volatile int batteryScale = -1;
    private static volatile float batteryPct = -1.0f;
    private static volatile int batteryStatus = -1;
    private static volatile int batteryVoltage = -1;
    private static volatile int isCharging = -1;
    private static volatile int pluggedType = -1;

    private BatteryInfo() {
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final float getBatteryPct() {
        return batteryPct;
    }

    public final int getBatteryScale() {
        return batteryScale;
    }

    public final int getBatteryStatus() {
        return batteryStatus;
    }

    public final float getBatteryTemperature() {
        return batteryTemperature;
    }

    public final int getBatteryVoltage() {
        return batteryVoltage;
    }

    public final int getPluggedType() {
        return pluggedType;
    }

    /**
     * Requires ContextContainer to hold a context, otherwise it throws Error. Each call registers
     * one more receiver.
     */
    public final void init() {
        Context context = ContextContainer.INSTANCE.getContext();
        if (context != null) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    BatteryInfo info = BatteryInfo.INSTANCE;
                    // the extra is reported in tenths of a degree
                    info.setBatteryTemperature((float) intent.getIntExtra("temperature", -1) / 10);
                    info.setBatteryLevel(intent.getIntExtra("level", -1));
                    info.setBatteryScale(intent.getIntExtra("scale", -1));
                    // Stores a fraction, not a percent: level 57 of scale 100 gives 0.57. A zero,
                    // negative or missing scale gives -1 instead of dividing. This must follow the
                    // level and scale setters because it reads them back.
                    info.setBatteryPct(info.getBatteryScale() > 0 ? (float) info.getBatteryLevel() / info.getBatteryScale() : -1);
                    info.setBatteryStatus(intent.getIntExtra("status", -1));
                    // status 2 is charging, 5 is full
                    info.setCharging(info.getBatteryStatus() != 2 && info.getBatteryStatus() != 5 ? 0 : 1);
                    info.setPluggedType(intent.getIntExtra("plugged", -1));
                    info.setBatteryVoltage(intent.getIntExtra("voltage", -1));
                }
            }, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            return;
        }
        // Reached only when no context is available.
        throw new Error("Context is null");
    }

    public final int isCharging() {
        return isCharging;
    }

    public final void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public final void setBatteryPct(float pct) {
        batteryPct = pct;
    }

    public final void setBatteryScale(int scale) {
        batteryScale = scale;
    }

    public final void setBatteryStatus(int status) {
        batteryStatus = status;
    }

    public final void setBatteryTemperature(float temperature) {
        batteryTemperature = temperature;
    }

    public final void setBatteryVoltage(int voltage) {
        batteryVoltage = voltage;
    }

    public final void setCharging(int charging) {
        isCharging = charging;
    }

    public final void setPluggedType(int type) {
        pluggedType = type;
    }
}
