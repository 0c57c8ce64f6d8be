/*
 * Holds one mutable, initially empty list of gallery track items.
 */
package app.gallery.track;

import java.util.ArrayList;
import java.util.List;

public final class GalleryTrackBuffer {

    public final List<GalleryTrackItem> items = new ArrayList<>();
}
