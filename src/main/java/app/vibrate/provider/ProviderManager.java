/*
 * Picks the provider once, when constructed. getInstance builds the single instance lazily from
 * the application context. findRequest turns a Request2 into a CapabilityRequest and stores it on
 * the request, and dispatch reuses that stored request to call the provider's stop.
 */
package app.vibrate.provider;

import android.content.Context;
import android.os.Build;

import app.capability.request.Request2;
import com.quasavex.mrc.base.utils.ContextHolder;

/**
 * Holds the device's provider: SPerf on Samsung phones when it initialises, else the platform and
 * vibrator provider.
 */
public class ProviderManager {
    private static ProviderManager instance;
    public PerformanceProvider provider;

    public ProviderManager(Context context) {
        // The manufacturer is compared ignoring case.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            SamsungProvider samsung = new SamsungProvider(context);
            // A SamsungProvider without a manager is dropped, so the vibrator provider below is
            // tried instead.
            if (samsung.manager != null) {
                provider = samsung;
            }
        }
        // With a null context, provider stays null and supports answers false for every request.
        if (provider == null && context != null) {
            provider = new VibratorProvider(context);
        }
    }

    /**
     * Synchronized, so threads calling first at the same time still share one instance.
     */
    public static synchronized ProviderManager getInstance() {
        if (instance == null) {
            instance = new ProviderManager(ContextHolder.getApplicationContext());
        }
        return instance;
    }

    public boolean supports(Request2 request) {
        return provider != null && provider.isSupported(request.type);
    }

    public CapabilityRequest findRequest(Request2 request) {
        if (!supports(request)) {
            return null;
        }
        CapabilityRequest capabilityRequest = new CapabilityRequest(request.type);
        // The level's ordinal is sent as the value. A request without a level sends 0.
        capabilityRequest.value = request.level == null ? 0 : request.level.ordinal();
        capabilityRequest.duration = request.timeout;
        capabilityRequest.provider = provider;
        // Kept on the request so a later dispatch stops this same CapabilityRequest instead of
        // building a new one.
        request.provider = capabilityRequest;
        return capabilityRequest;
    }

    /**
     * Stops what the request started; returns the provider's result.
     */
    public Object dispatch(Request2 request) {
        CapabilityRequest capabilityRequest = request.provider != null ? request.provider : findRequest(request);
        if (capabilityRequest == null || provider == null) {
            return null;
        }
        return provider.stop(capabilityRequest);
    }
}
