// Stand-in for the video editor SDK's native effect engine: keeps the last bundle of each call; no effect is drawn.
package com.ss.android.ttve.nativePort;

import java.util.ArrayList;
import java.util.List;

public class TEEffectInterface {
    public final long handle;
    public final List<TEBundle> calls = new ArrayList<>();

    public TEEffectInterface(long handle) {
        this.handle = handle;
    }

    public int callEffectInterface(TEBundle bundle) {
        calls.add(bundle);
        return 0;
    }
}
