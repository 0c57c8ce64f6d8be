// Stand-in for the video-editor SDK's audio sample: one captured buffer of PCM audio.
package com.ss.android.vesdk.audio;

public class VEAudioSample {
}
