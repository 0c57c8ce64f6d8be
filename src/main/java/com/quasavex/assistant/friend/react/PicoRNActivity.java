/*
 * Hosts the "Friend" React Native component in a full activity, passing intent extras to
 * JavaScript as launch options and reporting visibility on resume and pause. onCreate reads the
 * component id, route name and entry source from the intent and applies window and font settings;
 * when asked, it first makes the window translucent. Later behavior depends on those fields: the
 * route name gates Enter-key filtering, and together with the entry source it decides whether a
 * finishing pause cleans the other activities in the stack. ContainerOption, carried as a
 * parcelable extra, controls translucency and the closing animation.
 */
package com.quasavex.assistant.friend.react;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;

import app.forum.base.CleanableActivity;
import app.forum.base.host.InsetsListener;
import app.assistant.feature.rn.host.ReactHost;
import app.forum.style.AppUtilsKt;
import app.util.AppUtils2;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class PicoRNActivity extends ReactActivity {

    public static final int NONE = 0;

    /**
     * Set in onCreate from the KEY_COMPONENT_ID extra and passed with each visibility event as
     * this component's identifier.
     */
    public volatile String componentId;

    /**
     * Taken from the routeName entry of the rn_route_params bundle; stays null when that bundle is
     * absent, which turns off the MessageList-specific handling.
     */
    public volatile String routeName;

    /**
     * The enterFrom value from the params bundle nested inside the route params; null when either
     * bundle is missing.
     */
    public String enterFrom;

    /**
     * Guards the manual delegate teardown in onPause so that a later finishing pause does not
     * repeat it.
     */
    public boolean released;

    public static final class ReactLaunchDelegate extends ReactActivityDelegate {
        public ReactLaunchDelegate(ReactActivity reactActivity, String mainComponentName) {
            super(reactActivity, mainComponentName);
        }

        @Override // com.facebook.react.ReactActivityDelegate
        public Bundle getLaunchOptions() {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_COMPONENT_ID", getPlainActivity().getIntent().getStringExtra("KEY_COMPONENT_ID"));
            Bundle routeParams = getPlainActivity().getIntent().getBundleExtra("rn_route_params");
            if (routeParams != null) {
                bundle.putAll(routeParams);
            }
            return bundle;
        }
    }

    @Override // com.facebook.react.ReactActivity
    public ReactActivityDelegate createReactActivityDelegate() {
        // Uses the same "Friend" component name that getMainComponentName returns.
        return new ReactLaunchDelegate(this, "Friend");
    }

    @Override // android.app.Activity
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Enter (KEYCODE_ENTER, 66) is swallowed only on the MessageList route and only when focus
        // is not on an EditText. Returning false without calling super keeps the event from the
        // React views; Enter in a text field and every other key pass through.
        if (Intrinsics.areEqual(this.routeName, "MessageList") && (keyEvent != null && keyEvent.getKeyCode() == 66) && !(getCurrentFocus() instanceof EditText)) {
            Logger.i("PicoRNActivity", "ignore enter event due to not focus on text input");
            return false;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public final ReactContext getReactContext() {
        ReactNativeHost reactNativeHost = getReactNativeHost();
        // Returns null when the host is not a ReactHost or when no current context exists yet, so
        // every caller checks for null before sending events.
        ReactHost reactHost = reactNativeHost instanceof ReactHost ? (ReactHost) reactNativeHost : null;
        if (reactHost == null) {
            return null;
        }
        return reactHost.getReactInstanceManager().getCurrentReactContext();
    }

    @Override // com.facebook.react.ReactActivity
    public String getMainComponentName() {
        return "Friend";
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        Logger.d("PicoRNActivity", "onDestroy:" + this + "  routeName:" + this.routeName);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StringBuilder builder = AppUtils2.newBuilderWith("onNewIntent intent:");
        builder.append((Object) this.componentId);
        builder.append(" routeName:");
        builder.append((Object) this.routeName);
        Logger.i("PicoRNActivity", builder.toString());
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // The hidden event is sent before the finishing check, so JavaScript hears it on every
        // pause, including the final one.
        ReactContext reactContext = getReactContext();
        if (reactContext != null) {
            AppUtilsKt.sendComponentVisibleEvent(reactContext, false, this.componentId);
        }
        // The steps below run only when the activity is closing, not when another screen merely
        // covers it.
        if (isFinishing()) {
            if (!this.released) {
                this.released = true;
                Logger.i("PicoRNActivity", "release");
                // The delegate's destroy step runs here, during the finishing pause, so it happens
                // ahead of onDestroy; the released flag stops a repeat.
                ReactActivityDelegate mDelegate = this.mDelegate;
                if (mDelegate != null) {
                    mDelegate.onDestroy();
                }
            }
            // Example: enterFrom "local_push" with routeName "MessageList" calls clean() on every
            // CleanableActivity in the stack; the same enterFrom on any other route, or a null
            // enterFrom, skips the loop.
            if (ArraysKt.contains(new String[]{"remote_push", "local_push"}, this.enterFrom) && Intrinsics.areEqual(this.routeName, "MessageList")) {
                Activity[] activityStack = ActivityStack.getActivityStack();
                Intrinsics.checkNotNullExpressionValue(activityStack, "getActivityStack()");
                for (Activity activity : activityStack) {
                    CleanableActivity cleanableActivity = activity instanceof CleanableActivity ? (CleanableActivity) activity : null;
                    if (cleanableActivity != null) {
                        cleanableActivity.clean();
                    }
                }
            }
            // Passing 0 for both animations suppresses the exit transition, and calling it while
            // finishing makes it apply to this activity's close.
            if (getContainerOption().noAnimation) {
                overridePendingTransition(0, 0);
            }
        }
        Logger.d("PicoRNActivity", Intrinsics.stringPlus("onPause routeName:", this.routeName));
    }

    @Override // com.facebook.react.ReactActivity, android.app.Activity
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onResume", true);
        super.onResume();
        Logger.d("PicoRNActivity", Intrinsics.stringPlus("onResume routeName:", this.routeName));
        // Mirrors onPause: the visible event is sent after super.onResume and only when a React
        // context exists.
        ReactContext reactContext = getReactContext();
        if (reactContext != null) {
            AppUtilsKt.sendComponentVisibleEvent(reactContext, true, this.componentId);
        }
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onResume", false);
    }

    @Override // android.app.Activity
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onStart", false);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public final ContainerOption getContainerOption() {
        Intent intent = getIntent();
        // Read from the intent on every call rather than cached; a missing intent or extra gives
        // all-false options, so translucent and noAnimation default to off.
        ContainerOption containerOption = intent == null ? null : (ContainerOption) intent.getParcelableExtra("container_option");
        return containerOption == null ? new ContainerOption(false, false, false, 7) : containerOption;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onCreate", true);
        // Done before super.onCreate, so the window is already transparent when the superclass
        // sets up its content.
        if (getContainerOption().translucent) {
            Intrinsics.checkNotNullParameter(this, "<this>");
            try {
                // A fully transparent background (color 0) lets the activity underneath show
                // through.
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // From API 30 the public setTranslucent is used; older versions reach the hidden
                // convertToTranslucent by reflection, with null for both the listener and the
                // options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setTranslucent(true);
                } else {
                    Class<?> cls = Class.forName("android.app.Activity$TranslucentConversionListener");
                    Class<?>[] clsArr = new Class[2];
                    clsArr[0] = cls;
                    clsArr[1] = ActivityOptions.class;
                    Method declaredMethod = Activity.class.getDeclaredMethod("convertToTranslucent", clsArr);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(this, null, null);
                }
            } catch (Throwable th) {
                // Any failure in either path is caught and dropped, so onCreate carries on with
                // whatever part of the setup succeeded.
                ResultKt.createFailure(th);
            }
        }
        // Null is passed instead of the saved state, so the superclass never restores from an
        // earlier instance's bundle.
        super.onCreate(null);
        // getLaunchOptions reads the intent directly, so the props do not depend on these fields
        // having been set yet.
        this.componentId = getIntent().getStringExtra("KEY_COMPONENT_ID");
        Bundle bundleExtra = getIntent().getBundleExtra("rn_route_params");
        if (bundleExtra != null) {
            this.routeName = bundleExtra.getString("routeName");
            Bundle bundle2 = bundleExtra.getBundle("params");
            this.enterFrom = bundle2 == null ? null : bundle2.getString("enterFrom");
        }
        StringBuilder builder = AppUtils2.newBuilderWith("onCreate mComponentId:");
        builder.append((Object) this.componentId);
        builder.append(" activity:");
        builder.append(this);
        builder.append(" routeName:");
        builder.append((Object) this.routeName);
        Logger.i("PicoRNActivity", builder.toString());
        Intrinsics.checkNotNullParameter(this, "<this>");
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        Intrinsics.checkNotNullParameter(window, "<this>");
        // The decor view keeps fitting system windows, the status bar icons are set for a light
        // background, and the status bar color becomes transparent (0).
        WindowCompat.setDecorFitsSystemWindows(window, true);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        window.setStatusBarColor(0);
        Configuration configuration = getResources().getConfiguration();
        // Font scale is pinned to 1.0 so the system font size does not resize text here.
        // scaledDensity is recomputed to match: density 3.0 gives 1.0 × 3.0 = 3.0 instead of 3.6
        // at a system scale of 1.2.
        configuration.fontScale = 1.0f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        getResources().updateConfiguration(configuration, displayMetrics);
        // Window insets on the decor view are routed to the shared InsetsListener instance.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), InsetsListener.INSTANCE);
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onCreate", false);
    }

    /**
     * Launch flags for this activity, carried in the intent as the container_option parcelable.
     */
    public static final class ContainerOption implements Parcelable {
        public static final Parcelable.Creator<ContainerOption> CREATOR = new ContainerOptionCreator();

        public final boolean clearTop;

        public final boolean noAnimation;

        public final boolean translucent;

        public static final class ContainerOptionCreator implements Parcelable.Creator<ContainerOption> {
            @Override // android.os.Parcelable.Creator
            public final ContainerOption createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the three ints in the order writeToParcel wrote them (clearTop,
                // noAnimation, translucent), and any non-zero value is true. If one side's order
                // changes without the other, the flags get swapped.
                return new ContainerOption(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
            }

            @Override // android.os.Parcelable.Creator
            public final ContainerOption[] newArray(int size) {
                return new ContainerOption[size];
            }
        }

        public ContainerOption() {
            // Mask 7 sets all three bits, so this always yields all-false options.
            this(false, false, false, 7);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ContainerOption)) {
                return false;
            }
            ContainerOption containerOption = (ContainerOption) obj;
            return this.clearTop == containerOption.clearTop && this.noAnimation == containerOption.noAnimation && this.translucent == containerOption.translucent;
        }

        @Override
        public int hashCode() {
            // Combines the three flags in field order with multiplier 31. For example, clearTop
            // true, noAnimation false and translucent true give (1×31+0)×31+1 = 962.
            int result = this.clearTop ? 1 : 0;
            result = result * 31 + (this.noAnimation ? 1 : 0);
            return result * 31 + (this.translucent ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = AppUtils2.newBuilderWith("ContainerOption(clearTop=");
            builder.append(this.clearTop);
            builder.append(", noAnimation=");
            builder.append(this.noAnimation);
            builder.append(", translucent=");
            return AppUtils2.appendBoolChar(builder, this.translucent, ')');
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // Each flag is written as an int, 1 or 0.
            parcel.writeInt(this.clearTop ? 1 : 0);
            parcel.writeInt(this.noAnimation ? 1 : 0);
            parcel.writeInt(this.translucent ? 1 : 0);
        }

        public ContainerOption(boolean clearTop, boolean noAnimation, boolean translucent) {
            this.clearTop = clearTop;
            this.noAnimation = noAnimation;
            this.translucent = translucent;
        }

        // Each set bit of defaultsMask resets the matching flag to false
        public ContainerOption(boolean clearTop, boolean noAnimation, boolean translucent, int defaultsMask) {
            // Example: mask 2 with all three arguments true keeps clearTop and translucent true
            // and clears noAnimation.
            this((defaultsMask & 1) != 0 ? false : clearTop, (defaultsMask & 2) != 0 ? false : noAnimation, (defaultsMask & 4) != 0 ? false : translucent);
        }
    }
}
