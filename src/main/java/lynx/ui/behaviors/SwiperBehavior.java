/*
 * Binds the Lynx element tag "x-swiper" to XSwiperUI; createUI builds a new swiper for each
 * element from the given context.
 */
package lynx.ui.behaviors;

import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;
import com.lynx.tasm.behavior.ui.swiper.XSwiperUI;

public final class SwiperBehavior extends Behavior {
    public SwiperBehavior() {
        super("x-swiper");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new XSwiperUI(context);
    }
}
