/*
 * Consumes one user lookup response and records admin status in the static AdminState flags,
 * disposing itself after a value, an error or completion. A user type equal to 11 counts as admin.
 */
package app.forum.support;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserGet;
import io.reactivex.observers.DisposableObserver;


public final class AdminStatusObserver extends DisposableObserver {

  /**
   * An error clears isAdmin but leaves isAdminByUserType as it was.
   */
  public void onError(Throwable throwable) {
    Logger.e("AdminChecker", throwable.getMessage());
    AdminState.isAdmin = false;
    dispose();
  }

  public void onNext(Object obj) {
    BaseBean baseBean = (BaseBean) obj;
    boolean isAdmin = false;
    // isAdmin needs a successful response: success with type 11 gives true, while a failed
    // response gives false even with type 11.
    if (baseBean.isSuccess()) {
      BeanUserGet beanUserGet = (BeanUserGet) baseBean.getData();
      Long userType = beanUserGet != null ? beanUserGet.getUserType() : null;
      isAdmin = userType != null && ((int) userType.longValue()) == 11;
    }

    AdminState.isAdmin = isAdmin;
    BeanUserGet beanUserGet2 = (BeanUserGet) baseBean.getData();
    Long userType2 = beanUserGet2 != null ? beanUserGet2.getUserType() : null;
    // Unlike isAdmin, this flag ignores isSuccess and reads the type from the data directly.
    AdminState.isAdminByUserType = userType2 != null && ((int) userType2.longValue()) == 11;
    dispose();
  }

  public void onComplete() {
    dispose();
  }
}
