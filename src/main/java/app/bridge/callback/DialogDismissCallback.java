/*
 * Reports {index: -1} when a dialog closes with no recorded click, so closing without choosing
 * still answers the caller.
 */
package app.bridge.callback;

import java.util.Map;

import u.i;
import u.r_2;
import u.x.b.l_2;
import u.x.c.o_2;
import u.x.c.z_2;

public final class DialogDismissCallback extends o_2 implements u.x.b.a {
    public final z_2 isClick;
    public final l_2<JsbResult, r_2> onResult;

    public DialogDismissCallback(z_2 isClick, l_2<? super JsbResult, r_2> onResult) {
        super(0);
        this.isClick = isClick;
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }

    @Override
    public Object invoke() {
        // A click already reported an index, so reporting here too would give the caller a second
        // result.
        if (!this.isClick.element) {
            Map it = s.a.e0.a.U0(new i("index", Integer.valueOf(-1)));
            this.onResult.invoke(new JsbResult.JsbSuccess(it));
        }
        return r_2.a;
    }
}
