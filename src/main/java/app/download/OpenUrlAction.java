package app.download;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred navigation: creating this object does nothing. invoke() fills in the user id and hands
 * the URL to the router service with the activity, so it can run at once or after login.
 */
public final class OpenUrlAction extends Lambda implements Function0 {
    public final FragmentActivity activity;
    public final String url;

    public OpenUrlAction(FragmentActivity activity, String url) {
        super(0);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Object invoke() {
        String url = this.url;
        if (kotlin.text.StringsKt.contains(url, "{user_id}", false)) {
            url = kotlin.text.StringsKt.replace(url, "{user_id}", UserCenterLauncher.loginService.getUserId(), true);
        }
        IUriService service = ServiceManager.getService(IUriService.class);
        service.handleSchema(this.activity, url);
        return Unit.INSTANCE;
    }
}
