// Stand-in for ExoPlayer's MediaItem: keeps only the uri it was made from.
package com.google.android.exoplayer2;

public final class MediaItem {
    public String uri;

    public static MediaItem fromUri(String uri) {
        MediaItem mediaItem = new MediaItem();
        mediaItem.uri = uri;
        return mediaItem;
    }
}
