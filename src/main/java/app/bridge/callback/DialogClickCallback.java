/*
 * Dialog counterpart of BottomSheetClickCallback: reports the clicked position as {index: n} and
 * records the click in isClick.
 */
package app.bridge.callback;

import java.util.Map;

import u.i;
import u.r_2;
import u.x.b.l_2;
import u.x.b.p_2;
import u.x.c.o_2;
import u.x.c.z_2;

public final class DialogClickCallback extends o_2 implements p_2 {
    public final z_2 isClick;
    public final l_2<JsbResult, r_2> onResult;

    public DialogClickCallback(z_2 isClick, l_2<? super JsbResult, r_2> onResult) {
        super(2);
        this.isClick = isClick;
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }

    @Override
    public Object invoke(Object position, Object data) {
        int index = ((Number) position).intValue();
        // Setting the flag lets DialogDismissCallback, which shares this object, skip its -1
        // report. The data argument is unused.
        this.isClick.element = true;
        Map it = s.a.e0.a.U0(new i("index", Integer.valueOf(index)));
        this.onResult.invoke(new JsbResult.JsbSuccess(it));
        return r_2.a;
    }
}
