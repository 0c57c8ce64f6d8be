/*
 * Asks the forum service for the current user's details and caches what comes back: the org role
 * and register time go to UserSession and the "sp_data" store, and isForbidden records whether
 * forbidden info was present. The single instance lives in ForbiddenCheckerHolder.
 * ForumPostEditInterceptor reads its isForbidden flag, which stays false until a response with
 * data arrives.
 */
package app.forum.support;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;

import app.bootstrap.AppUtils2;
import app.forum.style.AppUtilsKt;
import app.forum.bean.TagBean;
import app.bootstrap.UserSession;
import app.storage.SpCacheStore;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.observers.DisposableObserver;

  /**
   * 向服务器请求是否被封禁
   */
  public class ForbiddenChecker {

    public boolean isForbidden = false;

    private ForbiddenChecker() { }

    public void check() {
      boolean userLoggedIn = UserSession.SingletonHolder.instance.isLoggedIn();
      // Without a login there is no user id to query, so isForbidden keeps its previous value.
      if (!userLoggedIn) {
        Logger.i("ForbiddenChecker", "not login, no need check.");
        return;
      }
      String userId = UserSession.SingletonHolder.instance.getUserId();
      // The response is handled by the anonymous observer below, which subscribes through
      // AppUtilsKt.subscribeAsync.
      AppUtilsKt.subscribeAsync(AppUtils2.createBbsService().userDetail(userId),
          new DisposableObserver() {
            @Override public void onNext(Object obj) {
              BeanUserDetail data = (BeanUserDetail) ((BaseBean) obj).getData();
              // A response without data changes nothing, not even isForbidden.
              if (data == null) {
                return;
              }
              UserOrgRole userOrgRole = data.getUserOrgRole();
              UserSession session = UserSession.SingletonHolder.instance;
              if (userOrgRole != null) {
                session.userOrgRole = userOrgRole;
                SpCacheStore.getInstance("sp_data").putString("user_org_role_data", userOrgRole.toString());
              }
              // Posted for every response with data, even when no org role came back.
              EventBus.getDefault().post(new TagBean());
              if (data.getAccount() != null) {
                long registerTime = session.registerTimeStamp = data.getAccount().getRegisterTime();
                SpCacheStore.getInstance("sp_data").prefs.edit().putLong("register_time_stamp", registerTime).apply();
              }

              BeanUserDetail.ForbiddenInfoBean forbiddenInfo = data.getForbiddenInfo();
              // Any forbidden info object, whatever its content, marks the user forbidden; its
              // absence clears the flag.
              ForbiddenChecker.this.isForbidden = forbiddenInfo != null;
              BeanUserDetail.AccountBean account = data.getAccount();
              if (account != null) {
                account.isHasPhone();
                // Disposal here happens only when an account is present; otherwise onComplete or
                // onError disposes.
                dispose();
              }
            }

            public void onError(Throwable throwable) {
              Logger.e("ForbiddenChecker", throwable.getMessage());
              dispose();
            }

            public void onComplete() {
              dispose();
            }
          });
    }

    public static class ForbiddenCheckerHolder {
      public static final ForbiddenChecker INSTANCE = new ForbiddenChecker();
    }
  }
