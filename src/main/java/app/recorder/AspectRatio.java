/*
 * Five aspect ratio constants: 9_16, 3_4, 1_1, full and round.
 */
package app.recorder;

public enum AspectRatio {
    RADIO_9_16,
    RADIO_3_4,
    RADIO_1_1,
    RADIO_FULL,
    RADIO_ROUND,
}
