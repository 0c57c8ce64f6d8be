// Stand-in for the recorder engine's the camera module's event listener: bound to the capture whose events it hands on.
package com.vesdk.internal.core;

public class CaptureEventListener {
    public final Object capture;

    public CaptureEventListener(Object capture) {
        this.capture = capture;
    }
}
