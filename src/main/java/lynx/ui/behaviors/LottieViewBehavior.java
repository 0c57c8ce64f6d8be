/*
 * Binds the "lottie-view" tag to LynxBytedLottieView, passing the context and the fixed string
 * "pico" to the constructor for each element.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.bytedlottie.LynxBytedLottieView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class LottieViewBehavior extends Behavior {
    public LottieViewBehavior() {
        super("lottie-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxBytedLottieView(context, "pico");
    }
}
