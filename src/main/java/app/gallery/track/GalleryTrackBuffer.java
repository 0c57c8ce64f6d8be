package app.gallery.track;

import java.util.ArrayList;
import java.util.List;

import u.b0.i;

public final class GalleryTrackBuffer {

    /**
     * Starts empty; the reference is fixed but callers may add or remove entries.
     */
    public final List<i> items = new ArrayList<>();
}
