// Stand-in for the media player's play listener: the player's events, with an adapter that ignores them all.
package vendor.media.player.core.api;

import com.ss.ttvideoengine.utils.Error;

import vendor.media.player.core.entity.VideoPlayEntity;

public interface VideoPlayListener {
    void onFullScreen(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, boolean isFullScreen, int previous, boolean fromUser, boolean current);

    void onProgressUpdate(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, int current, int duration);

    void onBufferingUpdate(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, int percent);

    void onError(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, Error error);

    void onRenderStart(VideoStateInquirer mediaView, VideoPlayEntity videoInfo);

    void onVideoCompleted(VideoStateInquirer mediaView, VideoPlayEntity videoInfo);

    void onVideoPause(VideoStateInquirer mediaView, VideoPlayEntity videoInfo);

    void onVideoPlay(VideoStateInquirer mediaView, VideoPlayEntity videoInfo);

    class Adapter implements VideoPlayListener {
        @Override
        public void onFullScreen(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, boolean isFullScreen, int previous, boolean fromUser, boolean current) {
        }

        @Override
        public void onProgressUpdate(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, int current, int duration) {
        }

        @Override
        public void onBufferingUpdate(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, int percent) {
        }

        @Override
        public void onError(VideoStateInquirer mediaView, VideoPlayEntity videoInfo, Error error) {
        }

        @Override
        public void onRenderStart(VideoStateInquirer mediaView, VideoPlayEntity videoInfo) {
        }

        @Override
        public void onVideoCompleted(VideoStateInquirer mediaView, VideoPlayEntity videoInfo) {
        }

        @Override
        public void onVideoPause(VideoStateInquirer mediaView, VideoPlayEntity videoInfo) {
        }

        @Override
        public void onVideoPlay(VideoStateInquirer mediaView, VideoPlayEntity videoInfo) {
        }
    }
}
