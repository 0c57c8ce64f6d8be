package com.bytedance.picovr.share.ui.content;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.share.domain.OmniShareContent;

/**
 * An interface for various logics of rendering an [OmniShareContent].
 */
public interface IOmniShareContentRenderer<T extends OmniShareContent> {
    /**
     * returns the root view of the renderer.
     */
    @NonNull
    View getRootView();

    /**
     * render the [OmniShareContent] on the [rootView]
     */
    void render(T data);

    /**
     * Resolved from the root view on each call, so it is always that view's own context.
     */
    default Context getContext() {
        return getRootView().getContext();
    }
}
