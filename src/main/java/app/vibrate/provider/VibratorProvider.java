/*
 * Handles capability requests through a vendor platform backend chosen by PlatformDetector, and
 * through the system Vibrator. The constructor first initializes the backend. Only if that
 * succeeds does it look up the vibrator, store it in the static VibratorHolder, build the
 * CapabilityConfig and write level tables into CapabilityRegistry.secondaryLevels. start()
 * forwards boost requests to PlatformHolder.currentPlatform, and stop() calls release() or cancels
 * vibration. Both return Integer 1 whenever they return. Neither checks config, so isSupported()
 * is the only call that reflects a failed setup.
 */
package app.vibrate.provider;

import android.content.Context;
import android.os.Vibrator;
import android.ss.com.vboost.CapabilityType;

import app.media.core.PerformanceLevel;
import app.media.core.draw.CapabilityConfig;
import app.media.core.draw.StrokeSpec;
import app.media.core.platform.DefaultPlatform;
import app.media.core.platform.PlatformBackend;
import app.media.core.platform.PlatformDetector;
import app.media.core.platform.PlatformHolder;
import app.media.core.platform.PrimaryPlatform;
import app.media.core.platform.VendorPlatform;
import app.media.core.platform.VibratorHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public class VibratorProvider extends BaseProvider implements PerformanceProvider {

    /**
     * Stays null when the backend failed to initialize, which makes isSupported() return false.
     */
    public CapabilityConfig config;
    /**
     * Set in the constructor from hasVibrator(). generateCapability() reads it, so it must be
     * assigned before that call.
     */
    public boolean vibrateSupported = false;

    public VibratorProvider(Context context) {
        // Backend init must succeed before anything else is set up. On failure, config stays null
        // and VibratorHolder is not touched.
        PlatformBackend platformBackend = initBackend(context);
        if (platformBackend != null) {
            // A null service is handled the same way as a device without a vibrator.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The static holder is assigned before the hasVibrator() check and cleared below if
            // that check fails. It therefore ends up non-null only when hasVibrator() returned
            // true.
            VibratorHolder.vibrator = vibrator;

            if (vibrator == null) {
                vibrateSupported = false;
            } else {
                vibrateSupported = vibrator.hasVibrator();
                if (!vibrateSupported) {
                    VibratorHolder.vibrator = null;  //如果是不支持的则置空
                }
            }
            // Must run after vibrateSupported is known, because that flag decides whether
            // VIBRATE_ENHANCE is listed.
            generateCapability();
        }
    }

    /**
     * Installs a platform implementation in the static PlatformHolder.currentPlatform based on the
     * vendor ordinal. It returns that backend only if init(context) returns true, and null
     * otherwise.
     */
    private PlatformBackend initBackend(Context context) {
        PlatformDetector.Vendor platform = PlatformDetector.detect();
        // cases are PlatformDetector.Vendor ordinals
        switch (platform.ordinal()) {
            // Because the branches key on ordinals, reordering the Vendor enum changes which
            // backend is created.
            case 1:
                PlatformHolder.currentPlatform = new PrimaryPlatform();
                break;
            case 2:
                PlatformHolder.currentPlatform = new VendorPlatform();
                break;
            case 3:
                PlatformHolder.currentPlatform = new DefaultPlatform();
                break;
            // Other ordinals assign nothing, so the backend tried below is whatever
            // currentPlatform already held, possibly null.
            default:
                String msg = String.format("Platform %s not support!", platform);
                break;
        }
        PlatformBackend platformBackend = PlatformHolder.currentPlatform;
        if (platformBackend != null) {
            // When init fails, currentPlatform keeps the new instance even though null is
            // returned.
            if (platformBackend.init(context)){
                String msg = "platform " + platform + " is ok.";
                return platformBackend;
            }
        }
        return null; // 降级处理
    }

    /**
     * Builds the capability set from the detected vendor and from vibrator support, then fills
     * config. It also registers level tables under secondaryLevels, which getLevels reads for any
     * priority other than 1.
     */
    private void generateCapability() {
        HashSet<CapabilityType> capabilities = new HashSet<>();
        PlatformDetector.Vendor platform = PlatformDetector.detect();
        // CPU and GPU minimum-frequency types are offered only on the QCOM, MTK and CHRY vendors,
        // and the UFS type below only on QCOM.
        if (platform == PlatformDetector.Vendor.QCOM || platform == PlatformDetector.Vendor.MTK || platform == PlatformDetector.Vendor.CHRY) {
            capabilities.add(CapabilityType.CPU_FREQ_MIN);
            capabilities.add(CapabilityType.GPU_FREQ_MIN);
        }
        if (PlatformDetector.detect() == PlatformDetector.Vendor.QCOM) {
            capabilities.add(CapabilityType.UFS_FREQ_MIN);
        }
        if (vibrateSupported) {
            capabilities.add(CapabilityType.VIBRATE_ENHANCE);
        }

        // These three are added on every device that gets this far, so the set holds between three
        // and seven types.
        capabilities.add(CapabilityType.PRESET_SCENE);
        capabilities.add(CapabilityType.TASK_PRIORITY);
        capabilities.add(CapabilityType.CPU_AFFINITY);

        supported.addAll(capabilities);
        config = new CapabilityConfig();
        config.setCapabilities(capabilities);
        // The HashSet's iteration order does not matter, since each branch touches only its own
        // type's specs or a single rule or level value.
        for (CapabilityType capabilityType : capabilities) {
            // 填充 StrokeSpec, cases are CapabilityType ordinals
            switch (capabilityType.ordinal()) {
                // Ordinals 0, 4 and 8 match the three boost cases in start() and the release cases
                // in stop(). Each gets its own one-element list.
                case 0:
                case 4:
                case 8:
                    StrokeSpec spec = new StrokeSpec(false, 0, 0, true, Integer.MAX_VALUE, false, 0);
                    ArrayList<StrokeSpec> specs = new ArrayList<>();
                    specs.add(spec);
                    config.setSpecs(capabilityType, specs);
                    break;
                // Ordinals 15 and 17 get no spec. start() throws for both, and stop() handles 17
                // by cancelling vibration.
                case 15:
                case 17:
                    break;
                case 10:
                    // The rule's bounds, -20 and 19, match the lowest and highest first arguments
                    // in the TASK_PRIORITY table below.
                    config.putRule("task_priority_limit_rule", "-20,19,1");
                    break;
                case 11:
                    // Uses the same level 2 that SamsungProvider sets for ordinal 11.
                    config.setLevel(2);
                    break;
                // A type whose ordinal has no case is still listed in config, but it gets no spec,
                // rule or level.
                default:
                    String msg = String.format("PlatformProvider not support this capability %s", capabilityType);
                    break;
            }
        }

        // The tables are registered whichever vendor was detected, so secondaryLevels gets CPU,
        // GPU and UFS entries even when config lacks those types.
        HashMap<PerformanceLevel, LevelLimit> limits = new HashMap<>();
        // Every level in this table, and in the GPU and UFS tables, carries the same 0,
        // Integer.MAX_VALUE, 2 arguments. Only the level key differs.
        limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
        limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
        limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_7));
        limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_6));
        limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_5));
        limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_4));
        limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_3));
        limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_2));
        limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_1));
        limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_0));
        CapabilityRegistry.Holder.INSTANCE.secondaryLevels.put(CapabilityType.CPU_FREQ_MIN, limits);

        // Each type gets a fresh map, so these tables share no instances, unlike the MIN/MAX pairs
        // in SamsungProvider.
        limits = new HashMap<>();
        limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
        limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
        limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_7));
        limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_6));
        limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_5));
        limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_4));
        limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_3));
        limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_2));
        limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_1));
        limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_0));
        CapabilityRegistry.Holder.INSTANCE.secondaryLevels.put(CapabilityType.GPU_FREQ_MIN, limits);

        limits = new HashMap<>();
        limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
        limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
        limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_7));
        limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_6));
        limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_5));
        limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_4));
        limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_3));
        limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_2));
        limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_1));
        limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_0));

        CapabilityRegistry.Holder.INSTANCE.secondaryLevels.put(CapabilityType.UFS_FREQ_MIN, limits);

        // First arguments fall from 19 at LEVEL_0 through 12, 8, 4, 0, -4, -8, -12 and -16 to -20
        // at LEVEL_9. Each step is 4, except the step of 7 between LEVEL_0 and LEVEL_1.
        limits = new HashMap<>();
        limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(-20, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
        limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(-16, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
        limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(-12, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_7));
        limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(-8, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_6));
        limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(-4, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_5));
        limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_4));
        limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(4, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_3));
        limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(8, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_2));
        limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(12, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_1));
        limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(19, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_0));
        // A second constructor call would run this again and replace the earlier maps stored under
        // these keys.
        CapabilityRegistry.Holder.INSTANCE.secondaryLevels.put(CapabilityType.TASK_PRIORITY, limits);
    }


    /**
     * Ordinals 0, 4 and 8 need PlatformHolder.currentPlatform to be set, and they pass only
     * request.duration to the backend. Integer 1 comes back on every path that returns, including
     * unmatched ordinals.
     */
    @Override
    public <T> T start(CapabilityRequest request) {
        // cases are CapabilityType ordinals
        switch (request.type.ordinal()) {
            case 0:
                PlatformHolder.currentPlatform.boostCpu(request.duration);
                break;
            case 4:
                PlatformHolder.currentPlatform.boostGpu(request.duration);
                break;
            case 8:
                PlatformHolder.currentPlatform.boostUfs(request.duration);
                break;
            case 15:
                Objects.requireNonNull(request.handle);
                // unsupported: always throws
                throw new NullPointerException();
            case 17:
                // unsupported: always throws
                throw new NullPointerException();
            case 10:
                int priority = request.value;
                break;
            default:
                break;
        }
        return (T) Integer.valueOf(1);
    }

    /**
     * Returns Integer 1 on every path that returns, even when no vibrator is held.
     */
    @Override
    public <T> T stop(CapabilityRequest request) {
        // cases are CapabilityType ordinals
        switch (request.type.ordinal()) {
            // One release() call ends any of the three boosts, and it gets no argument naming
            // which type is being stopped.
            case 0:
            case 4:
            case 8:
                PlatformHolder.currentPlatform.release();
                break;
            // release() runs before the throw, so the backend is released even though this call
            // ends in an exception.
            case 15:
                PlatformHolder.currentPlatform.release();
                Objects.requireNonNull(request.handle);
                // unsupported: always throws
                throw new NullPointerException();
            case 17:
                // The constructor leaves this static holder null when no vibrator was found, in
                // which case this branch does nothing.
                Vibrator vibrator = VibratorHolder.vibrator;
                if (vibrator == null)
                    break;
                // The shared cancelled flag is raised before cancel() and is not cleared here.
                VibratorHolder.cancelled = true;
                vibrator.cancel();
                break;
            default:
                break;
        }
        return (T) Integer.valueOf(1);
    }

    /**
     * Answers only from config, which lists the types generateCapability() chose. It returns false
     * for every type when backend init failed.
     */
    @Override
    public boolean isSupported(CapabilityType capability) {
        if (config == null)
            return false;
        return config.getCapabilities().contains(capability);
    }
}
