package com.quasavex.assistantphone.connect.cast;

/**
 * What the cast discovery knows of a headset beside its stream key; the cast list builds its
 * entries from bound devices and passes none.
 */
public class CastDeviceData {
}
