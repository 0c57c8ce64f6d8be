/*
 * Forwards login success to the wrapped listener; with a null delegate the event is ignored.
 */
package app.forum.support;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;

public final class DelegatingLoginListener implements LoginFlowListener {
  public final LoginFlowListener delegate;

  public DelegatingLoginListener(LoginFlowListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onLoginSuccess() {
    if (this.delegate != null) {
      this.delegate.onLoginSuccess();
    }
  }
}
