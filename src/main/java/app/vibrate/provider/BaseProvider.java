package app.vibrate.provider;

import android.ss.com.vboost.CapabilityType;

import java.util.HashSet;
import java.util.Set;

/**
 * Providers add what they support to one process-wide set, which RequestManager reads.
 */
public abstract class BaseProvider {
    public static final Set<CapabilityType> supportedTypes = new HashSet<>();
    public final Set<CapabilityType> supported = supportedTypes;
}
