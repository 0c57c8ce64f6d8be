/*
 * Resumes a route held back by ForumPostEditInterceptor once login succeeds. It reopens the
 * original URL through SmartRouter unless isAdminEditPage reports a logged-in forbidden user on
 * the edit page, reading ForbiddenChecker's flag as it stands at that moment.
 */
package app.forum.support;

import android.content.Context;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.router.RouteIntent;
import com.bytedance.router.SmartRouter;

public final class RouteOnLoginListener implements LoginFlowListener {
  public final ForumPostEditInterceptor interceptor;
  public final RouteIntent intent;
  public final Context context;

  public RouteOnLoginListener(ForumPostEditInterceptor interceptor, RouteIntent intent,
      Context context) {
    this.interceptor = interceptor;
    this.intent = intent;
    this.context = context;
  }

  @Override
  public final void onLoginSuccess() {
    String originUrl = this.intent.getOriginUrl();
    if (!this.interceptor.isAdminEditPage(originUrl)) {
      SmartRouter.buildRoute(this.context, originUrl).open();
    }
  }
}
