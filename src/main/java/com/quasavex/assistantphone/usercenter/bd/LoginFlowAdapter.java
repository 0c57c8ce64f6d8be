/*
 * Adapts the account SDK login flow to the app. On success it notifies the caller's listener,
 * re-registers the push channel, stamps the login time and notifies every listener kept by the
 * helper. On cancel it reports false only to listeners that accept results.
 */
package com.quasavex.assistantphone.usercenter.bd;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.apilayer.login.LoginFlowResultListener;
import com.bytedance.picovr.apilayer.push.IPushService;

import java.util.ArrayList;

public final class LoginFlowAdapter implements FlowListener {
    public final LoginFlowListener listener;
  public final TTAccountHelper helper;

  public LoginFlowAdapter(LoginFlowListener listener, TTAccountHelper helper) {
        this.listener = listener;
    this.helper = helper;
  }

    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess(Bundle data) {
        if (listener != null) {
            listener.onLoginSuccess();
        }
       // A result-aware listener gets both onLoginSuccess and onResult(true).
       if (listener instanceof LoginFlowResultListener){
           ((LoginFlowResultListener) listener).onResult(true);
       }

      ServiceManager.getService(IPushService.class).registerChannel(true);
      helper.setLoginTime();
      // Iterates a copy, so a listener may remove itself during this callback without breaking the
      // loop.
      for ( LoginFlowListener logiLister : new ArrayList<>(helper.loginListeners)) {
        logiLister.onLoginSuccess();
      }
    }

    @Override
    public void onFlowCancel() {
        // A plain LoginFlowListener hears nothing on cancel.
        if (listener instanceof LoginFlowResultListener){
            ((LoginFlowResultListener) listener).onResult(false);
        }
    }
}
