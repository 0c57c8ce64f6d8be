/*
 * Passes capability requests to the SPerf performance SDK. The constructor runs only on API 29 and
 * up, and only when SPerf.initialize succeeds. It then fetches the PerformanceManager, declares
 * twelve capability types in a CapabilityConfig and in the inherited supported set, and writes
 * level tables into CapabilityRegistry.primaryLevels. start() turns a request's type ordinal into
 * an SDK parameter code and calls manager.start. stop() calls manager.stop() for seven ordinals,
 * sends a value of 0 for ordinal 11, and does nothing for the rest. When setup is skipped, manager
 * and config stay null, so isSupported() returns false and start() and stop() return null.
 */
package app.vibrate.provider;

import android.content.Context;
import android.os.Build;
import android.ss.com.vboost.CapabilityType;

import app.media.core.PerformanceLevel;
import app.media.core.draw.CapabilityConfig;
import app.media.core.draw.StrokeSpec;

import com.samsung.sdk.sperf.CustomParams;
import com.samsung.sdk.sperf.PerformanceManager;
import com.samsung.sdk.sperf.SPerf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public class SamsungProvider extends BaseProvider implements PerformanceProvider {

    /**
     * Stays null unless both the version check and SPerf.initialize pass. start() and stop() test
     * it before any SDK call.
     */
    public PerformanceManager manager = null;

    /**
     * Built in the constructor alongside manager. While it is null, isSupported() answers false
     * for every type.
     */
    public CapabilityConfig config = null;

    public SamsungProvider(Context context) {
        // Below API 29 (Q) nothing is initialized, and the provider reports no capabilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A false return from SPerf.initialize also leaves manager and config null.
            if (SPerf.initialize(context)) {
                manager = PerformanceManager.getInstance();

                HashSet<CapabilityType> capabilities = new HashSet<>();
                capabilities.add(CapabilityType.PRESET_SCENE);
                capabilities.add(CapabilityType.CPU_FREQ_MIN);
                capabilities.add(CapabilityType.CPU_FREQ_MAX);
                capabilities.add(CapabilityType.CPU_CORE_MIN);
                capabilities.add(CapabilityType.CPU_CORE_MAX);
                capabilities.add(CapabilityType.GPU_FREQ_MIN);
                capabilities.add(CapabilityType.GPU_FREQ_MAX);
                capabilities.add(CapabilityType.BUS_FREQ_MIN);
                capabilities.add(CapabilityType.BUS_FREQ_MAX);
                capabilities.add(CapabilityType.TASK_PRIORITY);
                capabilities.add(CapabilityType.CPU_AFFINITY);
                capabilities.add(CapabilityType.IDLE_STATE);
                // 填充 capabilities
                supported.addAll(capabilities);
                config = new CapabilityConfig();
                config.setCapabilities(capabilities);
                // HashSet iteration order is unspecified. That does not change the result, because
                // each pass writes only its own type's specs or the single rule and level values.
                for (CapabilityType capabilityType : capabilities) {

                    // 填充 StrokeSpec, cases are CapabilityType ordinals
                    switch (capabilityType.ordinal()) {
                        // Branches are picked by enum position, so reordering the CapabilityType
                        // constants silently moves types between these branches.
                        case 0:
                        case 1:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                             {
                                // Each matching type gets its own one-element list holding a fresh
                                // StrokeSpec with the same arguments.
                                StrokeSpec spec = new StrokeSpec(true, 0, 5, true, 1000, false, 0);
                                ArrayList<StrokeSpec> specs = new ArrayList<>();
                                specs.add(spec);
                                config.setSpecs(capabilityType, specs);
                            }
                            break;
                        // These ordinals get no spec, but start() still forwards ordinals 2, 3 and
                        // 12 to the SDK.
                        case 2:
                        case 3:
                        case 12:
                        case 15:
                            break;
                        case 10:
                            // The 0,5,1 rule pairs with start(), which clamps ordinal 10 values
                            // into 0 through 5.
                            config.putRule("task_priority_limit_rule", "0,5,1");
                            break;
                        case 11:
                            // Pairs with start() and stop(): for ordinal 11 they send a fixed 2
                            // and a fixed 0, whatever request.value holds.
                            config.setLevel(2);
                            break;
                        // A type in the set whose ordinal has no case is still listed in config,
                        // but it gets no spec, rule or level.
                        default:
                            String msg = String.format("SsCapabilityProvider not support this capability %s", capabilityType);
                            break;
                    }
                }

                // 填充 limits
                HashMap<PerformanceLevel, LevelLimit> limits = new HashMap<>();
                // Ten entries, LEVEL_9 down to LEVEL_0. CPU_FREQ_MIN and CPU_FREQ_MAX share this
                // table.
                limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
                limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_5));
                limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_4));
                limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_3));
                limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_2));
                limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_1));
                limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_0));
                // One map instance is stored under both the MIN key and the MAX key, so a change
                // made through one key also shows through the other. Readers reach it through
                // getLevels(1, type).
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.CPU_FREQ_MIN, limits);
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.CPU_FREQ_MAX, limits);

                // A separate map with the same entries as the CPU table. GPU_FREQ_MIN and
                // GPU_FREQ_MAX share it, but CPU does not.
                limits = new HashMap<>();
                limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_9));
                limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(0, Integer.MAX_VALUE, 2, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_5));
                limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_4));
                limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_3));
                limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_2));
                limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_1));
                limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_0));
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.GPU_FREQ_MIN, limits);
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.GPU_FREQ_MAX, limits);

                // Bus table: from LEVEL_9 to LEVEL_0 the first arguments step down 3, 3, 2, 2, 2,
                // 1, 1, 1, 0, 0, and each entry names its own level.
                limits = new HashMap<>();
                limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_9));
                limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(3, 1000, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_7));
                limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_6));
                limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(2, 1000, 1, PerformanceLevel.LEVEL_5));
                limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_4));
                limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_3));
                limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(1, 1000, 1, PerformanceLevel.LEVEL_2));
                limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_1));
                limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, 1000, 1, PerformanceLevel.LEVEL_0));
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.BUS_FREQ_MIN, limits);
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.BUS_FREQ_MAX, limits);


                // Task priority table: from LEVEL_9 to LEVEL_0 the first arguments run 4, 4, 3, 3,
                // 2, 2, 1, 1, 0, 0. The second argument is 99999999 throughout, the same number
                // start() sends for ordinals 10 and 11.
                limits = new HashMap<>();
                limits.put(PerformanceLevel.LEVEL_9, new LevelLimit(4, 99999999, 1, PerformanceLevel.LEVEL_9));
                limits.put(PerformanceLevel.LEVEL_8, new LevelLimit(4, 99999999, 1, PerformanceLevel.LEVEL_8));
                limits.put(PerformanceLevel.LEVEL_7, new LevelLimit(3, 99999999, 1, PerformanceLevel.LEVEL_7));
                limits.put(PerformanceLevel.LEVEL_6, new LevelLimit(3, 99999999, 1, PerformanceLevel.LEVEL_6));
                limits.put(PerformanceLevel.LEVEL_5, new LevelLimit(2, 99999999, 1, PerformanceLevel.LEVEL_5));
                limits.put(PerformanceLevel.LEVEL_4, new LevelLimit(2, 99999999, 1, PerformanceLevel.LEVEL_4));
                limits.put(PerformanceLevel.LEVEL_3, new LevelLimit(1, 99999999, 1, PerformanceLevel.LEVEL_3));
                limits.put(PerformanceLevel.LEVEL_2, new LevelLimit(1, 99999999, 1, PerformanceLevel.LEVEL_2));
                limits.put(PerformanceLevel.LEVEL_1, new LevelLimit(0, 99999999, 1, PerformanceLevel.LEVEL_1));
                limits.put(PerformanceLevel.LEVEL_0, new LevelLimit(0, 99999999, 1, PerformanceLevel.LEVEL_0));
                CapabilityRegistry.Holder.INSTANCE.primaryLevels.put(CapabilityType.TASK_PRIORITY, limits);
            }
        }
    }


    /**
     * Returns null when manager is null. Otherwise it returns the SDK's int result boxed as an
     * Integer, or 0 for ordinals with no case. T must therefore be Integer at the call site, or
     * the caller's implicit cast fails.
     */
    @Override
    public <T> T start(CapabilityRequest request) {
        if (manager == null)
            return null;
        // Stays 0 for ordinals that fall to default, since they make no SDK call.
        int result = 0;
        // cases are CapabilityType ordinals
        switch (request.type.ordinal()) {
            // Each branch sends a one-entry CustomParams whose first argument is an SDK code, and
            // that code does not always equal the ordinal. For example, ordinal 2 sends 6, ordinal
            // 3 sends 7, and ordinals 4 to 7 send 2 to 5.
            case 0:
            {
                CustomParams params = new CustomParams();
                // The long duration is narrowed to int. A value outside the int range keeps only
                // its low 32 bits and can turn negative.
                params.add(0, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 1:
            {
                CustomParams params = new CustomParams();
                params.add(1, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 2:
            {
                CustomParams params = new CustomParams();
                params.add(6, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 3:
            {
                CustomParams params = new CustomParams();
                params.add(7, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 4:
            {
                CustomParams params = new CustomParams();
                params.add(2, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 5:
            {
                CustomParams params = new CustomParams();
                params.add(3, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 6:
            {
                CustomParams params = new CustomParams();
                params.add(4, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 7:
            {
                CustomParams params = new CustomParams();
                params.add(5, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 10:
            {
                // Clamps into 0 to 5 in place, so the caller's request object keeps the clamped
                // value. For example, 7 becomes 5 and -3 becomes 0.
                if (request.value > 5){
                    request.value = 5;
                }
                if (request.value < 0){
                    request.value = 0;
                }
                CustomParams params = new CustomParams();
                // Sends a fixed 99999999 in place of request.duration for this type.
                params.add(  9, request.value, 99999999);
                result = manager.start(params);
            }
                break;
            case 11:
            {
                CustomParams params = new CustomParams();
                // Ignores request.value and always sends 2 under code 8. stop() later sends 0
                // under the same code.
                params.add(  8, 2, 99999999);
                result = manager.start(params);
            }
                break;
            case 12:
            {
                CustomParams params = new CustomParams();
                params.add(  10, request.value, (int) request.duration);
                result = manager.start(params);
            }
            break;
            case 15:
                Objects.requireNonNull(request.handle);
                // unsupported: always throws
                throw new NullPointerException();
            default:
                break;
        }
        return (T) Integer.valueOf(result);
    }

    /**
     * Returns null when manager is null, and otherwise the SDK result as an Integer. request.type
     * is read before that check, so a null type throws even when there is no manager.
     */
    @Override
    public <T> T stop(CapabilityRequest request) {
        int result = 0;
        String funcName = request.type.toString();
        if (manager == null)
            return null;
        // cases are CapabilityType ordinals
        switch (request.type.ordinal()) {
            // Unlike start(), these branches read no field of the request.
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                // A single stop() with no arguments serves all seven types.
                result = manager.stop();
                break;
            case 11:
                // Ends this type with another manager.start() rather than manager.stop(). It sends
                // 0 where start() sent 2, with the same code 8 and the same 99999999.
                CustomParams params = new CustomParams();
                params.add(  8, 0, 99999999);
                result = manager.start(params);
                break;
            // Types with no case here, including ordinals 2, 3 and 12 that start() handles,
            // make no SDK call and return 0.
            default:
                break;
        }
        return (T) Integer.valueOf(result);
    }

    /**
     * Answers from config, not from the inherited supported set. It returns false for every type
     * when the constructor skipped setup.
     */
    @Override
    public boolean isSupported(CapabilityType capability) {
        if (config == null)
            return false;
        return config.getCapabilities().contains(capability);
    }


}
