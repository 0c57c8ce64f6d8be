/*
 * Stores a rectangle as four fractions (top, left, width, height) plus a two-element target size,
 * and turns one fraction into a clamped integer by multiplying it with a caller value. scale
 * rewrites the stored fractions in place, so later getDesiredValue and getProportionByIndex calls
 * see the scaled values.
 */
package com.bytedance.pipo.ocr.ocr.scanner;

public class DecodeArea {
    private float[] mProportion;
    private int[] mTargetSize;

    public DecodeArea(float top, float left, float width, float height, int screenWidth, int screenHeight) {
        this.mProportion = new float[4];
        this.mTargetSize = new int[2];
        this.mProportion[0] = top;
        this.mProportion[1] = left;
        this.mProportion[2] = width;
        this.mProportion[3] = height;
        this.mTargetSize[0] = screenWidth;
        this.mTargetSize[1] = screenHeight;
    }

    /**
     * An index outside 0..3 yields 0; for example, fraction 0.25 with value 1000 gives 250, then
     * is clamped into 0..targetSize[index % 2].
     */
    public int getDesiredValue(int index, int value) {
        int desiredValue = 0;
        if (index >= 0 && index <= 3) {
            desiredValue = (int) (this.mProportion[index] * ((float) value));
            // even indices are clamped by the first target size, odd ones by the second
            int temp = index % 2;
            int[] targetSize = this.mTargetSize;
            if (desiredValue > targetSize[temp]) {
                desiredValue = targetSize[temp];
            }
            if (desiredValue < 0) {
                desiredValue = 0;
            }
        }
        return desiredValue;
    }

    public float getProportionByIndex(int index) {
        // Returns -1 for any index outside the four stored fractions.
        if (index < 0 || this.mProportion.length <= index) {
            return -1.0f;
        }
        return this.mProportion[index];
    }

    public void scale(float scaleSize) {
        // With scaleSize 1.5, diffSize is 0.25, so width 0.4 becomes 0.6 and proportion[0] drops
        // by 0.1.
        float diffSize = (scaleSize - 1.0f) / 2.0f;
        float[] proportion = this.mProportion;
        float width = proportion[2];
        float height = proportion[3];
        float diffWidth = width * diffSize;
        float diffHeight = diffSize * height;
        proportion[0] = proportion[0] - diffWidth;
        proportion[1] = proportion[1] - diffHeight;
        proportion[2] = width * scaleSize;
        proportion[3] = height * scaleSize;
    }
}
