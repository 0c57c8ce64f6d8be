/*
 * Shared base for bind presenters. onCreate takes the account API instance and the current
 * bind-mobile flow from the flow manager. Subclasses store any conflict dialog they show in
 * mConflictTipsDialog, so that onDestroy can dismiss it if it is still showing when the presenter
 * is destroyed.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.bind.contract.BaseBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;

public class BaseBindPresenter<V extends BaseBindContract.View> extends BaseBusinessPresenter<V>
  implements BaseBindContract.Presenter<V> {

  public IBDAccountAPIV3 mAccountAPI;
  public BindMobileFlow mBindMobileFlow;
  /**
   * Set by subclasses when they show a conflict prompt; a later prompt replaces the reference.
   */
  public AccountTipsDialog mConflictTipsDialog;

  public BaseBindPresenter(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    mAccountAPI = BDAccountAPIV3Impl.instance();
    mBindMobileFlow = XAccountFlowManager.getInstance().bindMobileFlow();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only a dialog that is still showing is dismissed; a null or closed one is left alone.
    if (mConflictTipsDialog != null && mConflictTipsDialog.isShowing()) {
      mConflictTipsDialog.dismiss();
    }
  }
}
