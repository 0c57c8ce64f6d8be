// Stand-in for the recorder engine's the camera's state listener: bound to the capture whose open and close it follows.
package com.vesdk.internal.core;

public class CaptureStateListener {
    public final Object capture;

    public CaptureStateListener(Object capture) {
        this.capture = capture;
    }
}
