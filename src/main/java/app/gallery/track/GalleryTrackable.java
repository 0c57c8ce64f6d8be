/*
 * Declares an empty interface, usable only as a marker type.
 */
package app.gallery.track;

public interface GalleryTrackable {
}
