// Stand-in for the casting SDK's primary source listener: forwards mirror events to the controller's listener.
package app.cast;

import app.cast.source.GardaLorSource;

public class PrimaryMirrorListener implements GardaLorSource.MirrorListener {
    private final GardaLorSource.MirrorController controller;

    public PrimaryMirrorListener(GardaLorSource.MirrorController controller) {
        this.controller = controller;
    }

    @Override
    public void onMirrorStart() {
        if (controller.mirrorListener != null) controller.mirrorListener.onMirrorStart();
    }

    @Override
    public void onMirrorStop() {
        if (controller.mirrorListener != null) controller.mirrorListener.onMirrorStop();
    }
}
