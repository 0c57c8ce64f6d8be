/*
 * Static registry of the app's activities, fed by an Application.ActivityLifecycleCallbacks that
 * init registers. Two LinkedLists hold creation order and resume order, with the newest entry
 * last, and both skip NoViewActivity instances. A container of started activities drives a
 * foreground/background flag and tells listeners at each change. Queries copy the lists or walk
 * them, and getValidTopActivity prunes finishing activities from the top as it reads. The lists
 * stay empty until init has been called.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.common.utility.collection.WeakContainer;

import java.util.Iterator;
import java.util.LinkedList;

public final class ActivityStack {
    public static final WeakContainer<OnAppBackGroundListener> sAppBackgroundListeners = new WeakContainer();
    private static final WeakContainer<Activity> sStartedActivities = new WeakContainer();
    /**
     * Starts true, so the first resumed activity counts as a move to foreground and fires
     * onAppForeground.
     */
    private static boolean sAppBackGround = true;
    /**
     * Ordered by onCreate, oldest first; the last element is the top.
     */
    private static LinkedList<Activity> sActivityStack = new LinkedList();
    /**
     * Ordered by resume time; an activity leaves it on pause.
     */
    private static LinkedList<Activity> sResumedActivityStack = new LinkedList();

    private ActivityStack() {
    }

    /**
     * Null and already-present listeners are ignored, so each listener is notified once per
     * change.
     */
    public static synchronized void addAppBackGroundListener(OnAppBackGroundListener listener) {
        if (listener != null && !sAppBackgroundListeners.contains(listener)) {
            sAppBackgroundListeners.add(listener);
        }

    }

    public static synchronized Activity[] getActivityStack() {
        Activity[] activities = new Activity[sActivityStack.size()];
        // toArray fills the presized array, so the result holds exactly the stack's entries, as a
        // separate array.
        return (Activity[]) sActivityStack.toArray(activities);
    }

    public static synchronized LinkedList<Activity> getActivityList() {
        return new LinkedList<>(sActivityStack);
    }

    public static synchronized Activity getPreviousActivity() {
        // Second-to-last entry, even if it is finishing; null with fewer than two entries. For
        // [A,B,C] this returns B.
        return sActivityStack.size() >= 2 ? sActivityStack.get(sActivityStack.size() - 2) : null;
    }

    /**
     * Walks from the top down to currActivity, then returns the first entry below it that is
     * non-null and not finishing. For [A,B,C,D] with currActivity D and C finishing, it returns B.
     * Returns null if currActivity is absent or nothing valid lies below it.
     */
    public static Activity getPreviousActivity(Activity currActivity) {
        boolean found = false;

        for (int i = sActivityStack.size() - 1; i >= 0; --i) {
            Activity activity = sActivityStack.get(i);
            if (found) {
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            } else if (activity == currActivity) {
                found = true;
            }
        }

        return null;
    }

    public static synchronized Activity[] getResumeTopActivityStack() {
        Activity[] res = new Activity[sResumedActivityStack.size()];
        return sResumedActivityStack.toArray(res);
    }

    public static Activity getTopActivity() {
        // May return an activity that is already finishing.
        return sActivityStack.isEmpty() ? null : sActivityStack.getLast();
    }

    public static synchronized Activity getValidSecondTopActivity() {
        // Pruning happens first, so the result is the live activity below the live top.
        Activity topActivity = getValidTopActivity();
        return getPreviousActivity(topActivity);
    }

    public static synchronized Activity getValidTopActivity() {
        Activity topActivity = getTopActivity();
        // Removes finishing activities from the end until the top is live or the stack is empty,
        // so this query changes the stack. For [A,B,C] with C finishing, C is removed and B is
        // returned.
        if (topActivity != null && topActivity.isFinishing()) {
            sActivityStack.removeLast();
            topActivity = getValidTopActivity();
        }

        return topActivity;
    }

    public static void init(Application application) {
        init(application, new ActivityStackLifecycleCallbacks());
    }

    public static void init(Application application, ActivityStackLifecycleCallbacks callback) {
        // Each call registers another callback, so calling init twice records every event twice.
        application.registerActivityLifecycleCallbacks(callback);
    }

    public static boolean isAppBackGround() {
        return sAppBackGround;
    }

    public static synchronized boolean isValidTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            // Compared against the pruned top, so a finishing top never matches; a null activity
            // is always false.
            Activity topActivity = getValidTopActivity();
            return activity.equals(topActivity);
        }
    }

    public static synchronized void removeAppBackGroundListener(OnAppBackGroundListener listener) {
        if (listener != null) {
            sAppBackgroundListeners.remove(listener);
        }

    }

    public interface OnAppBackGroundListener {
        void onAppBackground();

        void onAppForeground();
    }

    public static class ActivityStackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public ActivityStackLifecycleCallbacks() {
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    // Removing before adding moves an existing entry to the top instead of
                    // duplicating it.
                    ActivityStack.sActivityStack.remove(activity);
                    ActivityStack.sActivityStack.add(activity);
                }

            }
        }

        public void onActivityStarted(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sStartedActivities.add(activity);
            }
        }

        public void onActivityResumed(Activity activity) {
            synchronized (ActivityStack.class) {
                // Listeners fire only on the change from background; further resumes while in the
                // foreground fire nothing.
                if (ActivityStack.sAppBackGround) {
                    ActivityStack.sAppBackGround = false;
                    if (!ActivityStack.sAppBackgroundListeners.isEmpty()) {
                        Iterator iterator = ActivityStack.sAppBackgroundListeners.iterator();

                        while (iterator.hasNext()) {
                            OnAppBackGroundListener listener = (OnAppBackGroundListener) iterator.next();
                            if (listener != null) {
                                listener.onAppForeground();
                            }
                        }
                    }
                }

                if (!(activity instanceof NoViewActivity)) {
                    // Remove then add keeps one entry per activity, placed newest last.
                    ActivityStack.sResumedActivityStack.remove(activity);
                    ActivityStack.sResumedActivityStack.add(activity);
                }

            }
        }

        public void onActivityPaused(Activity activity) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    ActivityStack.sResumedActivityStack.remove(activity);
                }

            }
        }

        public void onActivityStopped(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sStartedActivities.remove(activity);
                // Background starts only when no started activity remains. When A opens B, B's
                // onStart comes before A's onStop, so the container is not empty and no background
                // event fires.
                if (!ActivityStack.sAppBackGround && ActivityStack.sStartedActivities.isEmpty()) {
                    ActivityStack.sAppBackGround = true;
                    if (!ActivityStack.sAppBackgroundListeners.isEmpty()) {
                        Iterator iterator = ActivityStack.sAppBackgroundListeners.iterator();

                        while (iterator.hasNext()) {
                            OnAppBackGroundListener listener = (OnAppBackGroundListener) iterator.next();
                            if (listener != null) {
                                listener.onAppBackground();
                            }
                        }
                    }
                }

            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    // An activity leaves the creation stack only when destroyed; until then
                    // getValidTopActivity skips it once it is finishing.
                    ActivityStack.sActivityStack.remove(activity);
                }

            }
        }
    }
}
