package app.core.base.util.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactFragment;

import com.quasavex.mrc.base.utils.ContextHolder;

/**
 * Gives the application context to code that runs outside an activity.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Context getContext() {
        if (ContextHolder.getApplicationContext() == null) {
            try {
                ContextHolder.setApplicationContext((android.app.Application) Class
                        .forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ContextHolder.getApplicationContext();
    }

    /**
     * Whether a React Native page is open: a React activity in the stack, or a React fragment (the
     * Friends tab) added to one of its activities.
     */
    public static boolean isRnOrFriendPageOpen() {
        for (Activity activity : ActivityStack.getActivityStack()) {
            if (activity instanceof ReactActivity) {
                return true;
            }
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ReactFragment && fragment.isAdded()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The app's version name, as the app info service gives it; "" when there is none. */
    public static String getVersionName() {
        IPicoAppInfo appInfo = ServiceManager.getService(IPicoAppInfo.class);
        return appInfo == null ? "" : appInfo.getVersionName();
    }
}
