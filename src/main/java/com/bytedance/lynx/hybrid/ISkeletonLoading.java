/*
 * Declares preparing a loading view from a file, plus starting and stopping its animation.
 */
package com.bytedance.lynx.hybrid;

import java.io.File;

public interface ISkeletonLoading {
    void prepareView(File file);
    void startAnimate();
    void stopAnimate();
}
