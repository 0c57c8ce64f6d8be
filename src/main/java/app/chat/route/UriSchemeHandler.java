/*
 * Opens a URI by passing it, with the stored Context, to
 * ImMessageRepository.schemeRouter.handleSchema, then reports that call's boolean result to the
 * optional callback.
 */
package app.chat.route;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 基于 handleSchema 的实现 */
public final class UriSchemeHandler implements UriOpener {

    public final Context context;
    public final Function1<? super Boolean, Unit> callback;

    public UriSchemeHandler(Context context, Function1<? super Boolean, Unit> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void openUri(String uri) {
        boolean b = ImMessageRepository.schemeRouter.handleSchema(context, uri);
        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.invoke(b);
        }
    }
}
