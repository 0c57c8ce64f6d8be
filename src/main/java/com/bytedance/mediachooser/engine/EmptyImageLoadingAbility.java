/*
 * Implements ImageLoadingAbility with empty bodies: init, attach and detach keep no state, and
 * loadImage neither changes the ImageView nor calls the listener.
 */
package com.bytedance.mediachooser.engine;

import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.image_engine.ImageLoadingAbility;
import com.bytedance.image_engine.LoadImageListener;

public final class EmptyImageLoadingAbility implements ImageLoadingAbility {
    @Override
    public void initImageLoadingAbility() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * The listener is never notified, so no completion arrives from this method.
     */
    @Override
    public void loadImage(ImageView imageView, Uri uri, Integer type, Integer x, Integer y, LoadImageListener listener) {
    }
}
