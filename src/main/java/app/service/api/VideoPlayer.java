/*
 * Player contract: play takes a type, options and four callbacks, while other methods report id,
 * readiness and playing state, or release.
 */
package app.service.api;

import android.content.Context;

public interface VideoPlayer extends PackageProvider {
    void play(Context context, int type, PlayerOptions options, LoadCallback loadCallback, PlayerCallbackA playerCallbackA, PlayerCallbackB playerCallbackB, PlayerCallbackC playerCallbackC);
    String getVideoId();
    boolean isReady();
    void release();
    boolean isPlaying();
}
