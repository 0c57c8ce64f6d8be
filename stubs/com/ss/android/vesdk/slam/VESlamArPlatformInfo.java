// Stand-in for the AR engine's pose input: the headset's rotation, translation and tracked points.
package com.ss.android.vesdk.slam;

public class VESlamArPlatformInfo {
    public float[] rotateMat;
    public int rotateMatNum;
    public float[] translationMat;
    public int translationMatNum;
    public double timestamp;
    public float[] tPoints;
    public float[] tDepths;
}
