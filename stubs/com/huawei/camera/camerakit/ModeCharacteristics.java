// Stand-in for the Huawei camera kit: what one camera mode supports; the vendor sessions only hold it.
package com.huawei.camera.camerakit;

public class ModeCharacteristics {
}
