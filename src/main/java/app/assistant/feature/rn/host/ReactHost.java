/*
 * The host hands React Native a single package. That package builds nine native modules each time
 * its createNativeModules is called, and each module is bound to the context React Native passes
 * in.
 */
package app.assistant.feature.rn.host;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.quasavex.assistant.friend.module.PicoAlogModule;
import com.quasavex.assistant.friend.module.RNAppInfoModule;
import com.quasavex.assistant.friend.module.RNFriendModule;
import com.quasavex.assistant.friend.module.RNNavigationModule;
import com.quasavex.assistant.friend.module.RNNetworkModule;
import com.quasavex.assistant.friend.module.RNShareModule;
import com.quasavex.assistant.friend.module.RNSystemPermissionModule;
import com.quasavex.assistant.friend.module.RNTrackerModule;
import com.quasavex.assistant.friend.module.RNUserModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's React Native host: its instance gets the native modules of the friend pages.
 */
public final class ReactHost extends ReactNativeHost {

    public ReactHost(Application application) {
        // The application goes straight to ReactNativeHost; this class adds no state of its own.
        super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The one package comes in an immutable single-item list, so nothing can add packages to
        // it later.
        return Collections.singletonList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext context) {
                // Every call makes fresh module instances rather than reusing earlier ones.
                // Arrays.asList returns a list of fixed size, so callers cannot add modules to it.
                return Arrays.asList(new RNFriendModule(context), new RNUserModule(context),
                        new RNNetworkModule(context), new RNNavigationModule(context), new RNShareModule(context),
                        new RNTrackerModule(context), new RNSystemPermissionModule(context),
                        new RNAppInfoModule(context), new PicoAlogModule(context));
            }
        });
    }
}
