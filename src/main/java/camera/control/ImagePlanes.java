/*
 * Holds an Image's plane array as the reference passed in, without copying it.
 */
package camera.control;

import android.annotation.TargetApi;
import android.media.Image;

@TargetApi(19)
public class ImagePlanes {

    public Image.Plane[] planes;

    public ImagePlanes(Image.Plane[] pl) {
        planes = pl;
    }
}
