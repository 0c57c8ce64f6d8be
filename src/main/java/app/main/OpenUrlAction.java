package app.main;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens a URL string: in-app routes first, then plain web links.
 */
public final class OpenUrlAction implements Function1<String, Unit> {
    public final MainActivity activity;

    public OpenUrlAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(String url) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // Any failure, including a malformed URL, is logged and swallowed, so callers always get
        // Unit.
        try {
            Uri uri = Uri.parse(url);
            // Plain web links that no route handled go to the http handler.
            if (!mainActivity.handleRoute(uri) && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
                // Links with other schemes that no route handled are dropped.
                ServiceManager.getService(IUriService.class).handlerHttp(mainActivity, uri.toString());
            }
        } catch (Throwable throwable) {
            Logger.e("MainActivity", "got error when openUrl " + url, throwable);
        }
        return Unit.INSTANCE;
    }
}
