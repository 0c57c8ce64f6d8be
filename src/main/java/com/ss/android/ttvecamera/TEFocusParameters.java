package com.ss.android.ttvecamera;

/**
 * The focus parameters a camera reports under "camera_focus_parameters".
 */
public class TEFocusParameters {
}
