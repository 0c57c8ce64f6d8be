/*
 * Dismiss handler that passes v_2.a to onResult when no click was recorded. Unlike
 * DialogDismissCallback, it passes a plain map rather than a JsbResult.
 */
package app.bridge.callback;

import java.util.Map;

import u.r_2;
import u.t.v_2;
import u.x.b.l_2;
import u.x.c.o_2;
import u.x.c.z_2;

public final class DismissWithEmptyCallback extends o_2 implements u.x.b.a {
    public final z_2 isClick;
    public final l_2<Map<String, ? extends Object>, r_2> onResult;

    public DismissWithEmptyCallback(z_2 isClick, l_2<? super Map<String, ? extends Object>, r_2> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (l_2<Map<String, ? extends Object>, r_2>) (l_2) onResult;
    }

    @Override
    public Object invoke() {
        // A recorded click means the result was already delivered, so the dismiss stays silent.
        if (!this.isClick.element) {
            this.onResult.invoke((Map) v_2.a);
        }
        return r_2.a;
    }
}
