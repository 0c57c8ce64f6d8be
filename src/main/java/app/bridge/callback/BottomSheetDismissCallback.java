/*
 * Reports {index: -1} when the sheet is dismissed, but only if the shared isClick flag shows no
 * button was tapped.
 */
package app.bridge.callback;

import java.util.Map;

import u.i;
import u.r_2;
import u.x.b.l_2;
import u.x.c.o_2;
import u.x.c.z_2;

public final class BottomSheetDismissCallback extends o_2 implements u.x.b.a {
    public final z_2 isClick;
    public final l_2<JsbResult, r_2> onResult;

    public BottomSheetDismissCallback(z_2 isClick, l_2<? super JsbResult, r_2> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }

    @Override
    public Object invoke() {
        // Without this check, a tap followed by the sheet closing would give the caller two
        // results.
        if (!this.isClick.element) {
            Map it = s.a.e0.a.U0(new i("index", Integer.valueOf(-1)));
            this.onResult.invoke(new JsbResult.JsbSuccess(it));
        }
        return r_2.a;
    }
}
