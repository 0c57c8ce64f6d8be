/*
 * Forwards fragment lifecycle, window and bottom-sheet events to a list of registered
 * ISparkPopupCallback listeners, but only when the fragment passed in is a SparkPopup; any other
 * fragment, or null, is ignored without error. Each public event method wraps the matching
 * listener call in a Function2 and hands it to one of two private dispatchers. checkAndExecute
 * serves events with no result, and checkAndExecuteWithResult serves onBackPressed and
 * onInterceptSilentLoadPopupShow, where one listener can claim the event. The callback list is the
 * only shared state: register and unregister change it, and every dispatch walks it in
 * registration order.
 */
package com.bytedance.hybrid.spark.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no reference to any popup; the popup arrives as an argument on each call, so one instance
 * can dispatch events for many popups at once. The class enforces no order between its methods,
 * including between the Pre and Post variants; the caller alone decides when each one runs.
 */
public final class InnerSparkPopupCallbacksImpl {
    /**
     * A copy-on-write list lets dispatch iterate a snapshot taken when the loop starts. A listener
     * that registers or unregisters during an event therefore causes no
     * ConcurrentModificationException, but the change only takes effect from the next event.
     * Duplicates are kept, so a callback added twice is invoked twice per event.
     */
    private final CopyOnWriteArrayList<ISparkPopupCallback> callbacks = new CopyOnWriteArrayList<>();

    // Runs the action for every registered callback, but only when the fragment is a SparkPopup.
    private final void checkAndExecute(androidx.fragment.app.Fragment fragment,
                                       kotlin.jvm.functions.Function2<? super ISparkPopupCallback, ? super com.bytedance.hybrid.spark.page.SparkPopup,
                                               kotlin.Unit> function) {
        // A null fragment also fails the instanceof test, so the same path covers null and
        // non-popup fragments alike.
        Object candidate = fragment;
        if (!(fragment instanceof com.bytedance.hybrid.spark.page.SparkPopup)) {
            candidate = null;
        }
        // The cast cannot fail: candidate is either a SparkPopup or null at this point.
        com.bytedance.hybrid.spark.page.SparkPopup popup = (com.bytedance.hybrid.spark.page.SparkPopup) candidate;
        if (popup != null) {
            // Listeners run in registration order, and the loop has no try/catch. An exception
            // thrown by one listener leaves this method and skips every listener after it.
            for (ISparkPopupCallback callback : callbacks) {
                // The returned kotlin.Unit carries no information and is discarded.
                function.invoke(callback, popup);
            }
        }
    }

    // Like checkAndExecute, but stops at the first callback that returns true.
    private final boolean checkAndExecuteWithResult(androidx.fragment.app.Fragment fragment,
                                                   kotlin.jvm.functions.Function2<? super ISparkPopupCallback, ? super com.bytedance.hybrid.spark.page.SparkPopup
                                                   , java.lang.Boolean> function) {
        Object candidate = fragment;
        if (!(fragment instanceof com.bytedance.hybrid.spark.page.SparkPopup)) {
            candidate = null;
        }
        // The same instanceof-then-null pattern as checkAndExecute, so a null fragment yields no
        // listener calls and a false result.
        com.bytedance.hybrid.spark.page.SparkPopup popup = (com.bytedance.hybrid.spark.page.SparkPopup) candidate;
        if (popup != null) {
            for (ISparkPopupCallback callback : callbacks) {
                // Short-circuits the loop. With listeners A returning false, B returning true and
                // C registered last, A and B run, C never sees the event, and the method returns
                // true.
                if (function.invoke(callback, popup)) {
                    return true;
                }
            }
        }
        // Reached when the fragment is not a SparkPopup, when no listeners are registered, or when
        // every listener returned false.
        return false;
    }

    /**
     * The arguments are final so the anonymous Function2 can capture them. Every listener receives
     * the same requestCode, resultCode and Intent instance.
     */
    public final void onActivityResult(final androidx.fragment.app.Fragment fragment, final int requestCode, final int resultCode, final android.content.Intent intent) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup
                , kotlin.Unit>() {
            // Function2 with a Unit result requires returning kotlin.Unit.INSTANCE;
            // checkAndExecute ignores it.
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onActivityResult(popup, requestCode, resultCode, intent);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns true as soon as one listener returns true from its onBackPressed, and the remaining
     * listeners are then not called. It returns false for non-popup fragments or when no listener
     * claims the event.
     */
    public final boolean onBackPressed(androidx.fragment.app.Fragment fragment) {
        return checkAndExecuteWithResult(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, java.lang.Boolean>() {
            @Override
            public Boolean invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                return cb.onBackPressed(popup);
            }
        });
    }

    /**
     * The same Configuration object goes to every listener in turn.
     */
    public final void onConfigurationChanged(androidx.fragment.app.Fragment fragment, final android.content.res.Configuration newConfig) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onConfigurationChanged(popup, newConfig);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Uses the short-circuit dispatcher, so the first listener that returns true decides the
     * result and later listeners never see this sparkContext. The result is false when no listener
     * intercepts or the fragment is not a SparkPopup.
     */
    public final boolean onInterceptSilentLoadPopupShow(androidx.fragment.app.Fragment fragment, final com.bytedance.hybrid.spark.SparkContext sparkContext) {
        return checkAndExecuteWithResult(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                java.lang.Boolean>() {
            @Override
            public Boolean invoke(ISparkPopupCallback cb,
                                  com.bytedance.hybrid.spark.page.SparkPopup popup) {
                return cb.onInterceptSilentLoadPopupShow(popup, sparkContext);
            }
        });
    }

    /**
     * Notification only: listeners cannot veto the close through this path, because
     * checkAndExecute drops any result.
     */
    public final void onOutsideClickClose(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onOutsideClickClose(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The Pre and Post destroy methods differ only in which listener method they call. Both route
     * through the same SparkPopup check, so a fragment of another type reaches neither.
     */
    public final void onPostDestroyed(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override public kotlin.Unit invoke(ISparkPopupCallback cb,
                                                com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPostDestroyed(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The single outState Bundle is passed to each listener in order, so entries written by one
     * listener are visible to the listeners called after it.
     */
    public final void onPostSaveInstanceState(androidx.fragment.app.Fragment fragment, final android.os.Bundle outState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPostSaveInstanceState(popup, outState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Like every void dispatcher here, this does nothing when the list is empty or the fragment is
     * not a SparkPopup.
     */
    public final void onPostStarted(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPostStarted(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onPostStopped(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup
                , kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPostStopped(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * No state is cleared here; listeners stay registered after the popup is destroyed until
     * unRegisterSparkPopupLifecycleCallbacks removes them.
     */
    public final void onPreDestroyed(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPreDestroyed(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Shares the Bundle across listeners exactly as onPostSaveInstanceState does, so an earlier
     * listener's writes are visible to later ones.
     */
    public final void onPreSaveInstanceState(androidx.fragment.app.Fragment fragment, final android.os.Bundle outState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPreSaveInstanceState(popup, outState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onPreStarted(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPreStarted(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onPreStopped(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onPreStopped(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The permissions and grantResults arrays are handed to every listener by reference and are
     * not copied. A listener that modifies them changes what the listeners after it receive.
     */
    public final void onRequestPermissionsResult(androidx.fragment.app.Fragment fragment, final int requestCode, final java.lang.String[] permissions, final int[] grantResults) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onRequestPermissionsResult(popup, requestCode, permissions, grantResults);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * slideOffset is forwarded unchanged, with no clamping or rounding. The bottomSheet view is
     * passed through as given, alongside the popup that owns the event.
     */
    public final void onSlide(androidx.fragment.app.Fragment fragment, final android.view.View bottomSheet, final float slideOffset) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSlide(popup, bottomSheet, slideOffset);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Fires the dismissal event only for SparkPopup fragments; listeners get the popup itself and
     * no reason or result value.
     */
    public final void onSparkPopupDismissed(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupDismissed(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * inflater, container and savedInstanceState are forwarded exactly as received; this method
     * checks none of them for null.
     */
    public final void onSparkPopupPostCreateView(androidx.fragment.app.Fragment fragment, final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPostCreateView(popup, inflater, container, savedInstanceState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * As with all void events, one listener cannot stop the rest; only a thrown exception ends
     * dispatch early.
     */
    public final void onSparkPopupPostPaused(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPostPaused(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onSparkPopupPostResumed(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPostResumed(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The created view and saved state reach each listener unchanged, in registration order.
     */
    public final void onSparkPopupPostViewCreated(androidx.fragment.app.Fragment fragment, final android.view.View view, final android.os.Bundle savedInstanceState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPostViewCreated(popup, view, savedInstanceState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Mirrors onSparkPopupPostCreateView with the same arguments; only the listener method called
     * differs.
     */
    public final void onSparkPopupPreCreateView(androidx.fragment.app.Fragment fragment, final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPreCreateView(popup, inflater, container, savedInstanceState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onSparkPopupPrePaused(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPrePaused(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onSparkPopupPreResumed(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPreResumed(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Mirrors onSparkPopupPostViewCreated argument for argument, calling the Pre listener method
     * instead.
     */
    public final void onSparkPopupPreViewCreated(androidx.fragment.app.Fragment fragment, final android.view.View view, final android.os.Bundle savedInstanceState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onSparkPopupPreViewCreated(popup, view, savedInstanceState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * newState is an int passed through as-is; this class attaches no meaning to its values.
     */
    public final void onStateChanged(androidx.fragment.app.Fragment fragment, final android.view.View bottomSheet, final int newState) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb,
                                      com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onStateChanged(popup, bottomSheet, newState);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The attach and detach dispatchers carry no view argument; listeners get only the popup.
     */
    public final void onViewAttachedToWindow(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onViewAttachedToWindow(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    public final void onViewDetachedFromWindow(androidx.fragment.app.Fragment fragment) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onViewDetachedFromWindow(popup);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * hasFocus is captured as final so the anonymous Function2 can read it during dispatch.
     */
    public final void onWindowFocusChanged(androidx.fragment.app.Fragment fragment, final boolean hasFocus) {
        checkAndExecute(fragment, new kotlin.jvm.functions.Function2<ISparkPopupCallback, com.bytedance.hybrid.spark.page.SparkPopup,
                kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(ISparkPopupCallback cb, com.bytedance.hybrid.spark.page.SparkPopup popup) {
                cb.onWindowFocusChanged(popup, hasFocus);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Appends to the end of the list, so this callback runs after all earlier registrations.
     * Registering while an event is being dispatched does not affect that dispatch. Adding the
     * same instance again creates a second entry and does not replace the first.
     */
    public final void registerSparkPopupLifecycleCallbacks(ISparkPopupCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Removes only the first entry that equals the argument, so a callback registered twice still
     * receives events once after a single call. Removing a callback that was never registered
     * leaves the list unchanged.
     */
    public final void unRegisterSparkPopupLifecycleCallbacks(ISparkPopupCallback callback) {
        callbacks.remove(callback);
    }
}
