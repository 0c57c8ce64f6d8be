/*
 * A base fragment that takes a MediaChooserContext at construction and exposes it read-only, so
 * subclasses read the same context that was passed in.
 */
package com.bytedance.mediachooser.gallery.page;

import com.bytedance.android.gaia.fragment.AbsFragment;

public abstract class AbsMediaFragment extends AbsFragment {
    private final MediaChooserContext mediaChooserContext;

    public AbsMediaFragment(MediaChooserContext mediaChooserContext) {
        this.mediaChooserContext = mediaChooserContext;
    }

    public final MediaChooserContext getMediaChooserContext() {
        return this.mediaChooserContext;
    }
}
