/*
 * Reports app-foreground and page-stay events from activity lifecycle callbacks, through one
 * shared instance. A counter of started activities detects when the app comes to the foreground.
 * prePageStayTracker stores a pending event, its bundle and a start time, and the next resume of a
 * MainActivity sends that event with the elapsed stay_time and then clears it. When a web activity
 * is destroyed, its cached events in CategoryTracker.groupCache are sent with their own stay_time
 * and then removed from the cache.
 */
package com.bytedance.picovr.toplayer.main.tabs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import app.mirror.tracking.AncillaryServiceTracker;
import app.tracking.CategoryTracker;
import app.tracking.TrackEvent;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStayActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "PageStayActivityLifecycle";
    /**
     * Pending page-stay event and parameters, set by prePageStayTracker and cleared after they are
     * sent from onActivityResumed.
     */
    private String mEvent;
    private Bundle mBundle;
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @NonNull
    private ITracker mTracker;
    /**
     * Number of activities started but not yet stopped; the app counts as foreground while it is
     * above zero.
     */
    private int mCount;
    /**
     * Written both by the foreground transition and by prePageStayTracker, so stay_time is
     * measured from whichever ran last; 0 means there is no start time.
     */
    private long mForegroundTimeStamp = 0;

    private PageStayActivityLifecycle() {
        // The tracker is fetched once here and reused for every page-stay report.
        mTracker = ServiceManager.getService(ITracker.class);
        mCount = 0;
    }

    public static PageStayActivityLifecycle getInstance() {
        return Holder.INS;
    }


    /**
     * The JVM initializes INS when getInstance first reads Holder, which gives lazy, thread-safe
     * creation of the single instance.
     */
    public static class Holder {

        private static final PageStayActivityLifecycle INS = new PageStayActivityLifecycle();

        private Holder() {}
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mCount++;
        // Only the 0→1 step counts as coming to the foreground: A starts (1), B starts (2), A
        // stops (1) does not fire again.
        if (mCount == 1) {
            mForegroundTimeStamp = System.currentTimeMillis();
            if(activity instanceof FragmentActivity){
                final FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // The foreground event for "app" is tracked only while a fragment tagged
                // MirrorCastingFragment is attached and visible.
                Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("MirrorCastingFragment");
                if(fragment != null && fragment.isVisible()){
                    AncillaryServiceTracker.trackForeground("app");
                }
            }

            Logger.i(TAG, "foreground");
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The activity is matched by a substring of its local class name, so any class whose name
        // contains MainActivity qualifies.
        if (activity.getLocalClassName().contains("MainActivity")) {
            if (TextUtils.isEmpty(mEvent)) {
                return;
            }
            if (mBundle == null) {
                return;
            }
            if (mForegroundTimeStamp == 0) {
                return;
            }
            final long timeStamp = System.currentTimeMillis();

            // Example: prePageStayTracker at 1000 ms and resume at 4500 ms put stay_time 3500 into
            // the stored bundle.
            mBundle.putLong("stay_time", timeStamp - mForegroundTimeStamp);
            mTracker.track(mEvent, mBundle);

            // Clearing all three fields makes each pending event report once; later resumes return
            // early at the empty-event check.
            mEvent = "";
            mBundle=null;
            mForegroundTimeStamp = 0;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }


    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The decrement has no lower bound; a stop without a matching start would leave the count
        // below zero.
        mCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only activities whose local class name contains either substring drain their cached
        // events.
        if ((activity.getLocalClassName().contains("WebActivity")) || (activity.getLocalClassName().contains("WebViewActivity"))) {

            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;

            // The inner maps are keyed by this string, so lookups and removal use the activity's
            // toString value.
            String currentActivity = activity.toString();
            // Cache layout: group id → activity string → event name → TrackEvent.
            Map<Long, Map<String, Map<String, TrackEvent>>> mGroupCache = CategoryTracker.groupCache;
            Iterator<Map.Entry<Long, Map<String, Map<String, TrackEvent>>>> groupIterator = mGroupCache.entrySet().iterator();
            Logger.d("TrackerRecord", "reportWhenPageClose:mGroupCache:" + mGroupCache);
            while (groupIterator.hasNext()) {

                long groupId = groupIterator.next().getKey();

                Map<String, Map<String, TrackEvent>> trackCache = CategoryTracker.groupCache.get(groupId);

                Logger.d("TrackerRecord", "reportWhenPageClose:trackCache:" + trackCache);
                if (trackCache == null) {
                    continue;
                }
                //获取对应的track类table值，K--activity，V--事件列表
                Map<String, TrackEvent> eventWithParam = trackCache.get(currentActivity);

                Logger.d("TrackerRecord", "reportWhenPageClose:eventWithParam:" + eventWithParam);
                if (eventWithParam == null) {
                    continue;
                }

                for (String key : eventWithParam.keySet()) {
                    TrackEvent data = eventWithParam.get(key);
                    Logger.d("TrackerRecord", "reportWhenPageClose:data:" + data);
                    if (data == null) {
                        continue;
                    }
                    long startTime = data.startTime;
                    JSONObject params = data.params;
                    // stay_time is added only when a positive start time and params are present;
                    // otherwise the event is still sent with its params unchanged.
                    if (startTime > 0 && params != null) {

                        try {
                            params.put("stay_time", System.currentTimeMillis() - startTime);
                        } catch (JSONException e) {
                            // The checked JSONException is rethrown unchecked, so this callback
                            // needs no throws clause.
                            throw sneakyThrow(e);
                        }

                    }
                    categoryTracker.tracker.track(key, params);
                }
                // Only this activity's entry is dropped. Removing the group through the iterator
                // avoids ConcurrentModificationException, and happens once no activity is left in it.
                trackCache.remove(currentActivity);
                if (trackCache.isEmpty()) {
                    groupIterator.remove();
                }
            }
        }
    }


    /**
     * 记录page_stay事件和开始时间，在MainActivity回到前台时统计停留时间
     * @param event 事件名
     * @param bundle 事件参数
     */
    public void prePageStayTracker(String event, Bundle bundle) {
        // Overwrites any earlier pending event, so only the latest call is reported on the next
        // MainActivity resume.
        mForegroundTimeStamp = System.currentTimeMillis();
        mEvent = event;
        mBundle = bundle;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the checked exception leaves without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
