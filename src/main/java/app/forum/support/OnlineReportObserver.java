/*
 * Receives the online report request result and logs it under the OnLineReporter tag; each
 * response is cast to BaseBean and printed, and the observer disposes itself only on completion.
 */
package app.forum.support;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import io.reactivex.observers.DisposableObserver;


public class OnlineReportObserver extends DisposableObserver {
  public OnlineReportObserver(OnlineReporter reporter) {
  }

  @Override public void onError(Throwable e) {
    Logger.i("OnLineReporter", e.toString());
  }

  @Override public void onComplete() {
    dispose();
  }

  @Override public void onNext(Object baseBean) {
    Logger.i("OnLineReporter", ((BaseBean) baseBean).toString());
  }
}
