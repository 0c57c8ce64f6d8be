package app.recorder.stream.cast;

import com.ss.android.vesdk.stream.VEStreamData;

/**
 * Takes the audio (media type 2) or video (1) a cast sender streams.
 */
public interface StreamReceiver {
    int getMediaType();

    void onReceive(VEStreamData data);
}
