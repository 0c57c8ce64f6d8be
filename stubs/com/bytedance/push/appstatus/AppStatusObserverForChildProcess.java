// Stand-in for the push SDK: tells observers when the app goes to the background (true) or comes back (false).
package com.bytedance.push.appstatus;

import android.os.SystemClock;

import java.util.Observable;

public class AppStatusObserverForChildProcess extends Observable {
    private static final AppStatusObserverForChildProcess INS = new AppStatusObserverForChildProcess();
    private volatile boolean inBackGround = true;
    private volatile long backGroundTime = SystemClock.uptimeMillis();

    public static AppStatusObserverForChildProcess getIns() {
        return INS;
    }

    public boolean isInBackGround() {
        return inBackGround;
    }

    public long getBackGroundTime() {
        return backGroundTime;
    }

    public void onAppStatusChanged(boolean background) {
        if (background == inBackGround) {
            return;
        }
        inBackGround = background;
        backGroundTime = background ? SystemClock.uptimeMillis() : 0;
        setChanged();
        notifyObservers(background);
    }
}
