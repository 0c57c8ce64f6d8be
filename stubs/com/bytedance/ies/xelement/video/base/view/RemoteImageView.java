// Stand-in for the x-element remote image view: a Fresco drawee view that shows an image from a URL.
package com.bytedance.ies.xelement.video.base.view;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class RemoteImageView extends SimpleDraweeView {
    public RemoteImageView(Context context) {
        super(context);
    }
}
