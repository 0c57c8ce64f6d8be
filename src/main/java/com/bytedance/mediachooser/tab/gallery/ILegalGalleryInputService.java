package com.bytedance.mediachooser.tab.gallery;

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment;
import com.bytedance.mediachooser.gallery.page.MediaChooserContext;

/**
 * A host app's free image gallery, shown as the chooser's "gallery" tab.
 */
public interface ILegalGalleryInputService {
    boolean shouldShowLegalGalleryFragment();

    AbsMediaFragment getLegalGalleryFragment(MediaChooserContext context);
}
