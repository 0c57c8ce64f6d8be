/*
 * Binds the Lynx element tag "x-video-pro" to LynxVideoUI; createUI builds a new video UI for each
 * element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.video.pro.LynxVideoUI;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class VideoProBehavior extends Behavior {
    public VideoProBehavior() {
        super("x-video-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxVideoUI(context);
    }
}
