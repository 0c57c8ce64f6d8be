// Stand-in for the casting SDK's secondary source listener: forwards mirror events to the controller's listener, as the primary one does.
package app.cast;

import app.cast.source.GardaLorSource;

public class SecondaryMirrorListener extends PrimaryMirrorListener {
    public SecondaryMirrorListener(GardaLorSource.MirrorController controller) {
        super(controller);
    }
}
