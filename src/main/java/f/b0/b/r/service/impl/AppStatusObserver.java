/*
 * Observer that receives the app's background flag and records foreground and background
 * transitions on the given PullServiceImpl.
 */
package f.b0.b.r.service.impl;

import android.os.SystemClock;

import java.util.Observable;
import java.util.Observer;

import app.push.sdk.pull.log.Logger2;

public class AppStatusObserver implements Observer {
    public final PullServiceImpl pullService;

    public AppStatusObserver(PullServiceImpl pullService) {
        this.pullService = pullService;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument must be a Boolean, since anything else makes the cast or unboxing throw.
        boolean isInBackGround = (boolean) arg;
        Logger2.log("PullServiceImpl", "app ground status changed , isInBackGround is " + isInBackGround);
        // Only a real foreground-to-background change stamps backgroundTime with uptimeMillis and
        // posts message 10071 to the pull service handler. Repeated notices of the same state only
        // rewrite the flag.
        if (!pullService.inBackground && isInBackGround) {
            Logger2.log("PullServiceImpl", "app from foreground to background");
            pullService.backgroundTime = SystemClock.uptimeMillis();
            pullService.handler.sendEmptyMessage(10071);
        } else if (pullService.inBackground && !isInBackGround) {
            Logger2.log("PullServiceImpl", "app from background to foreground");
            // If we are backing to front, we reset the time to zero.
            pullService.backgroundTime = 0;
        }
        // The flag is stored last so the checks above compare the new value with the previous one.
        pullService.inBackground = isInBackGround;
    }
}
