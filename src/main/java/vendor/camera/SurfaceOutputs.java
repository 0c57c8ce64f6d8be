/*
 * Holds camera surface lists; addSurface wraps a surface with its size, format and secure value in
 * an OutputSurface and appends it to surfaces only, leaving outputs and inputs unchanged.
 */
package vendor.camera;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class SurfaceOutputs {

    public final List<OutputSurface> outputs = new ArrayList<>();
    public final List<OutputSurface> inputs = new ArrayList<>();

    public final List<OutputSurface> surfaces = new ArrayList<>();

    public SurfaceOutputs() {

    }

    public void addSurface(Surface surface, Size size, int format, int secure) {
        surfaces.add(new OutputSurface(surface, false, size, format, secure));
    }

}
