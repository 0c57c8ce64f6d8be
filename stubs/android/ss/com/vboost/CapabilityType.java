// Stand-in for the vboost capability SDK: the capability types a performance request names.
package android.ss.com.vboost;

public enum CapabilityType {
    CPU_FREQ_MIN, CPU_FREQ_MAX, CPU_CORE_MIN, CPU_CORE_MAX, GPU_FREQ_MIN, GPU_FREQ_MAX,
    BUS_FREQ_MIN, BUS_FREQ_MAX, UFS_FREQ_MIN, UFS_FREQ_MAX, TASK_PRIORITY, CPU_AFFINITY,
    IDLE_STATE, TYPE_13, TYPE_14, PRESET_SCENE, TYPE_16, VIBRATE_ENHANCE;

    public static final CapabilityType TYPE_MIN = CPU_FREQ_MIN;
    public static final CapabilityType TYPE_MAX = VIBRATE_ENHANCE;

    public int getValue() {
        return ordinal();
    }

    public String getName() {
        return name();
    }

    public static CapabilityType fromValue(int value) {
        return values()[value];
    }
}
