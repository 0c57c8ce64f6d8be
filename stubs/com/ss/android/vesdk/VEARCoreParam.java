// Stand-in for the video editor SDK's AR core switch.
package com.ss.android.vesdk;

public class VEARCoreParam {
    private boolean enableARCore;

    public void setEnableARCore(boolean enable) {
        enableARCore = enable;
    }

    public boolean isEnableARCore() {
        return enableARCore;
    }
}
