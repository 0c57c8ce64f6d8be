/*
 * Wraps an array of android.media.Image planes; TargetApi(19) marks the API level of the Image
 * class it uses.
 */
package app.media.image;

import android.annotation.TargetApi;
import android.media.Image;

@TargetApi(19)
public class ImagePlanes {
    public Image.Plane[] planes;

    public ImagePlanes(Image.Plane[] planes){
        this.planes = planes;
    }
}
