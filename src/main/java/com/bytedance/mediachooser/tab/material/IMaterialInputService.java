package com.bytedance.mediachooser.tab.material;

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment;
import com.bytedance.mediachooser.gallery.page.MediaChooserContext;

/**
 * A host app's material library, shown as the chooser's "material_library" tab.
 */
public interface IMaterialInputService {
    AbsMediaFragment getMaterialChooseFragment(MediaChooserContext context);
}
