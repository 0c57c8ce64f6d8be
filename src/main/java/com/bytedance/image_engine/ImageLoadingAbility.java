package com.bytedance.image_engine;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Image loading bound to a view's attach state.
 */
public interface ImageLoadingAbility {
    void initImageLoadingAbility();

    void onAttach();

    void onDetach();

    void loadImage(ImageView imageView, Uri uri, Integer type, Integer x, Integer y, LoadImageListener listener);
}
