// Stand-in for the recorder engine's the camera capture's frame callback: bound to the capture it reports for.
package com.vesdk.internal.core;

public class CaptureCallback {
    public final Object capture;

    public CaptureCallback(Object capture) {
        this.capture = capture;
    }
}
