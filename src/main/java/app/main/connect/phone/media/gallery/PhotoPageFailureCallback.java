/*
 * Function1 callback bound to one page request; it keeps the page number it was asked for and
 * hands it with the error to PhotoActivity.onRequestFailed.
 */
package app.main.connect.phone.media.gallery;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A failed page request goes to the page's failure path. */
public final class PhotoPageFailureCallback implements Function1<Throwable, Unit> {
    public final PhotoActivity activity;
    public final int page;

    public PhotoPageFailureCallback(PhotoActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public Unit invoke(Throwable t) {
        // PhotoPageSuccessCallback sends JSON parse errors to this same handler, so both kinds of
        // failure end up in one place.
        this.activity.onRequestFailed(this.page, t);
        return Unit.INSTANCE;
    }
}
