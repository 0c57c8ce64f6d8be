// Stand-in for the video editor SDK's native audio data bridge: no native audio here, an empty handle.
package com.ss.android.ttve.nativePort;

public class TEAudioDataInterface {
}
