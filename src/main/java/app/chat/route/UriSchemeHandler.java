package app.chat.route;

import android.content.Context;

import u.r_2;
import u.x.b.l_2;

/** 基于 handleSchema 的实现 */
public final class UriSchemeHandler implements UriOpener {

    public final Context context;
    public final l_2<? super Boolean, r_2> callback;

    public UriSchemeHandler(Context context, l_2<? super Boolean, r_2> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void openUri(String uri) {
        // The callback is optional; when set it gets handleSchema's result for every uri, an empty
        // one included.
        boolean b = ImMessageRepository.schemeRouter.handleSchema(context, uri);
        if (callback != null) {
            callback.invoke(b);
        }
    }
}
