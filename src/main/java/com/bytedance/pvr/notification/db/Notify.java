/*
 * Room entity for one row of notify_table: an app's display name, Android and iOS package names,
 * an integer state, an icon and the sn and uid strings. Every setter except setId and
 * setUpdateTime also stamps updateTime with the current clock, so that field tracks the last
 * change made through this object. The reserved package-name constants mark special switch rows,
 * which the is*Switch predicates recognise. toString prints those rows in a shorter form.
 */
package com.bytedance.pvr.notification.db;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
@Entity(tableName = Notify.TABLE_NAME)
public final class Notify {


    public static final Companion Companion = new Companion(null);

    /**
     * Must stay equal to the table literal in NotifyDao's queries and in the database's CREATE
     * TABLE statement, which repeat it as plain text.
     */
    public static final String TABLE_NAME = "notify_table";

    public static final String ID = "id";
    public static final String APP_NAME = "app_name";
    public static final String ANDROID_PKG_NAME = "android_package_name";
    public static final String IOS_PKG_NAME = "ios_package_name";
    public static final String STATE = "state";
    public static final String SN = "sn";
    public static final String UID = "uid";
    public static final String UPDATE_TIME = "update_time";
    public static final String ICON_URL = "icon";

    /**
     * Reserved pseudo-package names. A row counts as a switch row only when both the Android and
     * the iOS package names equal the same constant.
     */
    public static final String APP_SWITCH_PKG_NAME = "pvr.assistant.app_switch";
    public static final String MAIN_SWITCH_PKG_NAME = "pvr.assistant.main_switch";
    public static final String PHONE_PKG_NAME = "pvr.assistant.phone";
    public static final String SMS_PKG_NAME = "pvr.assistant.sms";


    /**
     * autoGenerate lets SQLite assign the key when the id is 0. NotifyDao copies an existing row's
     * id in here before updating, so the update targets that row.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    @Expose
    @ColumnInfo(name = APP_NAME)
    @NonNull
    private String appName = "";

    @Expose
    @ColumnInfo(name = ANDROID_PKG_NAME)
    @NonNull
    private String androidPkgName = "";

    @Expose
    @ColumnInfo(name = IOS_PKG_NAME)
    @NonNull
    private String iosPkgName = "";

    /**
     * Defaults to 0. isSwitchOn treats only the value 2 as on.
     */
    @Expose
    @ColumnInfo(name = STATE)
    private int state;

    @ColumnInfo(name = SN)
    @NonNull
    private String sn = "";

    @ColumnInfo(name = UID)
    @NonNull
    private String uid = "";

    /**
     * The -1 initializer is overwritten by the constructor body, so it is never seen after
     * construction.
     */
    @ColumnInfo(name = UPDATE_TIME)
    private long updateTime = -1;

    /**
     * The only nullable column; its setter has no null check.
     */
    @ColumnInfo(name = ICON_URL)
    private String icon;

    public final String getAndroidPkgName() {
        return androidPkgName;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getIcon() {
        return icon;
    }

    public final long getId() {
        return id;
    }

    public final String getIosPkgName() {
        return iosPkgName;
    }

    public final String getSn() {
        return sn;
    }

    public final int getState() {
        return state;
    }

    public final String getUid() {
        return uid;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    /**
     * Because other setters restamp the time, a stored updateTime survives loading only if
     * setUpdateTime is called after them.
     */
    public Notify() {
        updateTime = System.currentTimeMillis();
    }

    /**
     * Intrinsics.areEqual is a null-safe equals. Example: androidPkgName set to
     * APP_SWITCH_PKG_NAME with iosPkgName "" gives false.
     */
    public final boolean isAppSwitch() {
        return Intrinsics.areEqual(this.androidPkgName, APP_SWITCH_PKG_NAME) && Intrinsics.areEqual(this.iosPkgName, APP_SWITCH_PKG_NAME);
    }

    public final boolean isMainSwitch() {
        return Intrinsics.areEqual(this.androidPkgName, MAIN_SWITCH_PKG_NAME) && Intrinsics.areEqual(this.iosPkgName, MAIN_SWITCH_PKG_NAME);
    }

    public final boolean isPhoneCallSwitch() {
        return Intrinsics.areEqual(this.androidPkgName, PHONE_PKG_NAME) && Intrinsics.areEqual(this.iosPkgName, PHONE_PKG_NAME);
    }

    public final boolean isSmsSwitch() {
        return Intrinsics.areEqual(this.androidPkgName, SMS_PKG_NAME) && Intrinsics.areEqual(this.iosPkgName, SMS_PKG_NAME);
    }

    /**
     * Only state 2 counts as on; 0, 1 and any other value count as off.
     */
    public final boolean isSwitchOn() {
        return this.state == 2;
    }

    public final void setAndroidPkgName(String value) {
        // checkNotNullParameter throws instead of letting null reach a NOT NULL column.
        Intrinsics.checkNotNullParameter(value, "value");
        this.androidPkgName = value;
        this.updateTime = System.currentTimeMillis();
    }

    public final void setAppName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.appName = value;
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * Accepts null with no check, matching the nullable icon column.
     */
    public final void setIcon(String icon) {
        this.icon = icon;
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * Does not touch updateTime, so copying an id in before an update leaves the change timestamp
     * alone.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setIosPkgName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.iosPkgName = value;
        this.updateTime = System.currentTimeMillis();
    }

    public final void setSn(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.sn = value;
        this.updateTime = System.currentTimeMillis();
    }

    public final void setState(int state) {
        this.state = state;
        this.updateTime = System.currentTimeMillis();
    }

    public final void setUid(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.uid = value;
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * The only way to set an explicit time; every other setter replaces it with the current clock.
     */
    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * The main switch is checked before the app switch. Both drop the name, package and icon
     * fields, so MainSwitch prints as "MainSwitch(id=3, state=2, sn='…', uid='…',
     * update_time='…')". Phone and SMS rows take the full Notify form.
     */
    public String toString() {
        StringBuilder sb;
        if (isMainSwitch()) {
            sb = new StringBuilder();
            sb.append("MainSwitch(id=");
            sb.append(this.id);
        } else if (isAppSwitch()) {
            sb = new StringBuilder();
            sb.append("AppSwitch(id=");
            sb.append(this.id);
        } else {
            sb = new StringBuilder("Notify(id=");
            sb.append(this.id);
            sb.append(", appName=");
            sb.append(this.appName);
            sb.append(", androidPkgName=");
            sb.append(this.androidPkgName);
            sb.append(", iOSPkgName=");
            sb.append(this.iosPkgName);
            sb.append(", icon=");
            sb.append(icon);
        }
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", sn='");
        sb.append(this.sn);
        sb.append("', uid='");
        sb.append(this.uid);
        sb.append("', update_time='");
        sb.append(this.updateTime);
        sb.append("')");
        return sb.toString();
    }
}
