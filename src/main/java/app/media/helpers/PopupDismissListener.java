/*
 * Reports a popup dismissal to the two-argument callback as TRUE with index -1, distinct from the
 * 0 and 1 sent by the first and second button listeners.
 */
package app.media.helpers;

import razerdp.basepopup.BasePopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final Function2<Boolean, Integer, Unit> callback;

    @SuppressWarnings("unchecked")
    public PopupDismissListener(Function2<? super Boolean, ? super Integer, Unit> callback) {
        super();
        this.callback = (Function2<Boolean, Integer, Unit>) callback;
    }

    @Override
    public void onDismiss() {
        callback.invoke(Boolean.TRUE, -1);
    }
}
