/*
 * Stateless singleton passed as the completion callback of album refreshes; it returns Unit and
 * takes no further action.
 */
package app.media.helpers;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriNoOpFunction implements Function1<Uri, Unit> {
    public static final UriNoOpFunction INSTANCE = new UriNoOpFunction();

    // The scanned uri is ignored.
    @Override
    public final Unit invoke(Uri uri) {
        return Unit.INSTANCE;
    }
}
