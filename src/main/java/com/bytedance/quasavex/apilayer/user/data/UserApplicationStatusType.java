/*
 * Maps the status numbers 0 to 3 onto named states.
 */
package com.bytedance.quasavex.apilayer.user.data;

/**
 * What a user is doing on the headset, as UserApplicationStatus.status.
 */
public enum UserApplicationStatusType {
    Offline(0),
    Online(1),
    InGaming(2),
    InVoiceTeam(3);

    private final int value;

    UserApplicationStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the four values in turn. An unknown number, such as -1 or 4, falls back to Offline
     * rather than throwing.
     */
    public static UserApplicationStatusType of(int value) {
        for (UserApplicationStatusType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Offline;
    }
}
