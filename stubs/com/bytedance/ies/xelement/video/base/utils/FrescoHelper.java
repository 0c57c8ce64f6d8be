// Stand-in for the x-element image helper: loads an image URL into a drawee view through Fresco.
package com.bytedance.ies.xelement.video.base.utils;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FrescoHelper {
    private FrescoHelper() {
    }

    public static void bindImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
