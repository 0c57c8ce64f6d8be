/*
 * Binds the Lynx element tag "x-video-flower" to LynxVideoManagerLite; createUI builds a new
 * instance for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxVideoManagerLite;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class VideoFlowerBehavior extends Behavior {
    public VideoFlowerBehavior() {
        super("x-video-flower");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxVideoManagerLite(context);
    }
}
