/*
 * Binds "x-swiper-item" to a plain UIView, so a swiper item renders as an ordinary Lynx view
 * container created for each element.
 */
package lynx.ui.behaviors;

import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;
import com.lynx.tasm.behavior.ui.view.UIView;

public final class SwiperItemBehavior extends Behavior {
    public SwiperItemBehavior() {
        super("x-swiper-item");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new UIView(context);
    }
}
