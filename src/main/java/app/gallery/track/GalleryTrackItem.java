/*
 * Describes one gallery file for tracking as a name plus a type label, with equality, hashing and
 * toString all built from those two fields. fromFileBean builds an item from a FileBean and picks
 * the label by whether the file is a video.
 */
package app.gallery.track;

import com.quasavex.assistantphone.connect.bean.FileBean;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryTrackItem {

    public final String name;

    public final String type;

    public GalleryTrackItem(String name, String type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.name = name;
        this.type = type;
    }

    /**
     * A video file yields type "screen_recording" and any other file yields "screen_shot"; a null
     * name fails the not-null check instead of producing an item.
     */
    public static final GalleryTrackItem fromFileBean(FileBean fileBean) {
        Intrinsics.checkNotNullParameter(fileBean, "it");
        String name = fileBean.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.name");
        return new GalleryTrackItem(name, fileBean.isVideo() ? "screen_recording" : "screen_shot");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryTrackItem)) {
            return false;
        }
        GalleryTrackItem galleryTrackItem = (GalleryTrackItem) obj;
        return Intrinsics.areEqual(this.name, galleryTrackItem.name) && Intrinsics.areEqual(this.type, galleryTrackItem.type);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as name * 31 + type, so items that are equal by name and type also
        // share a hash.
        return this.type.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GalleryTrackItem(name=");
        builder.append(this.name);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(')');
        return builder.toString();
    }
}
