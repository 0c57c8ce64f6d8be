/*
 * Maps a storage save outcome to a bridge result. SaveFailure becomes JsbFailure with its message,
 * and SaveSuccess becomes JsbSuccess with v_2.a.
 */
package app.bridge.callback;

import app.storage.StorageResult;

import java.util.Map;

import u.r_2;
import u.t.v_2;
import u.x.b.l_2;
import u.x.c.o_2;

public final class SaveResultCallback extends o_2 implements l_2 {
    public final l_2<JsbResult, r_2> onResult;

    @Override
    public Object invoke(Object saveResult) {
        // Any other object, including null, matches neither branch and leaves onResult uncalled.
        if (saveResult instanceof StorageResult.SaveFailure) {
            this.onResult.invoke(new JsbResult.JsbFailure(((StorageResult.SaveFailure) saveResult).message));
        } else if (saveResult instanceof StorageResult.SaveSuccess) {
            this.onResult.invoke(new JsbResult.JsbSuccess((Map) v_2.a));
        }
        return r_2.a;
    }

    public SaveResultCallback(l_2<? super JsbResult, r_2> onResult) {
        super(1);
        this.onResult = (l_2<JsbResult, r_2>) onResult;
    }
}
