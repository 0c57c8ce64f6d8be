/*
 * Supplies the account SDK's host hooks. A schema opens as an in-app web page, except one custom
 * schema, which shows a toast and steps the current flow back. Loading is shown and hidden through
 * one shared toast-style indicator. Image loading does nothing, and the toast and loading-state
 * queries return false without acting.
 */
package app.account.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.account.utils.ToastUtils;

import java.util.Map;

public class AccountExternalDepend implements ExternalDepend {

    /**
     * Used only to build the web route; the AccountFlow passed to the constructor is not kept.
     */
    public final Context context;

    public AccountExternalDepend(final AccountFlow flow, final Context context) {
        this.context = context;
    }

    @Override
    public void openSchema(final String schema, final Map<String, ?> params) {
        Logger.d("XAccountInit", "openWebPage: " + schema);
        // The webview route opens for every schema except the custom one checked below.
        if (!TextUtils.equals(schema, "custom://com.bd.uri?action=mobileUnavailable")) {
            SmartRouter
                .buildRoute(this.context, "//webview")
                .withParam("url", schema)
                .withParam("from", "xaccount")
                .open();
        }
        // For the mobile-unavailable schema, show a toast instead and step the current flow back, if
        // a flow exists.
        if (TextUtils.equals(schema, "custom://com.bd.uri?action=mobileUnavailable")) {
            // The toast uses the application object rather than the stored context.
            ToastUtils.showToast(LaunchApplication.sApplication, "自定义实现跳转处理手机不可用");
            // A null controller leaves nothing to step back from, so nothing else happens.
            AccountFlowController controller = XAccountImpl.getInstance().getCurrentFlowController();
            if (controller != null) {
                controller.flowBack();
            }
        }
    }

    @Override
    public void loadImage(
        final String url, ImageView imageView
    ) {
    }

    @Override
    public boolean showToast(String msg) {
        return false;
    }

    /**
     * Both arguments are ignored; the indicator is global, so dismissLoadingView hides it without
     * needing the activity.
     */
    @Override
    public boolean showLoadingView(Activity activity, String accountInfo) {
        GlobalUIManager.showLoading(Loading.Style.Toast);
        return true;
    }

    @Override
    public boolean isShowingLoading() {
        // Always false, even while showLoadingView's indicator is up, since no state is tracked
        // here.
        return false;
    }

    @Override
    public void dismissLoadingView() {
        GlobalUIManager.hideLoading();
    }

}
