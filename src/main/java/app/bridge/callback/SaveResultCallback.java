/*
 * Maps a storage save outcome to a bridge result. Failure becomes JsbFailure with its message,
 * and Success becomes JsbSuccess with kotlin.collections.MapsKt.emptyMap().
 */
package app.bridge.callback;

import app.pico.base.service.ui.StorageResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveResultCallback extends Lambda implements Function1 {
    public final Function1<JsbResult, Unit> onResult;

    @Override
    public Object invoke(Object saveResult) {
        // Any other object, including null, matches neither branch and leaves onResult uncalled.
        if (saveResult instanceof StorageResult.Failure) {
            this.onResult.invoke(new JsbResult.JsbFailure(((StorageResult.Failure) saveResult).message));
        } else if (saveResult instanceof StorageResult.Success) {
            this.onResult.invoke(new JsbResult.JsbSuccess((Map) kotlin.collections.MapsKt.emptyMap()));
        }
        return Unit.INSTANCE;
    }

    public SaveResultCallback(Function1<? super JsbResult, Unit> onResult) {
        super(1);
        this.onResult = (Function1<JsbResult, Unit>) onResult;
    }
}
