// Stand-in for the casting SDK's secondary source listener: forwards mirror events to the controller's listener.
package app.cast;

import app.cast.source.GardaLorSource;

public class SecondaryMirrorListener implements GardaLorSource.MirrorListener {
    private final GardaLorSource.MirrorController controller;

    public SecondaryMirrorListener(GardaLorSource.MirrorController controller) {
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
