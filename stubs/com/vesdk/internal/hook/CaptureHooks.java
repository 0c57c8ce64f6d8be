// Stand-in for the recorder engine's camera hooks: holds the state listener and (weakly) the capture callback.
package com.vesdk.internal.hook;

import com.vesdk.internal.core.CaptureCallback;
import com.vesdk.internal.core.CaptureStateListener;

import java.lang.ref.WeakReference;

public class CaptureHooks {
    public static CaptureStateListener stateListener;
    public static WeakReference<CaptureCallback> callbackRef;
}
