/*
 * Presenter for binding a mobile number by SMS code. onCreate reads the entry source from the
 * bundle and sets the global code-length option. sendSmsCode checks the number, sends the code
 * and, on success, opens the code input page with the number, area code and entry source. On error
 * it records the failure, lets the bind flow intercept it, and otherwise shows a conflict dialog
 * for an already-bound number or an inline error.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileSmsBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSmsBindPresenter extends BaseBindPresenter<MobileSmsBindContract.View>
  implements MobileSmsBindContract.Presenter {

  /**
   * Entry source from the creation bundle, passed on to the code input page; null when onCreate
   * gets no bundle.
   */
  private String mEnterFrom;
  public MobileSmsBindPresenter(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (bundle != null) {
      mEnterFrom = bundle.getString("enter_from");
    }
    // A static setting on SendCodeParam, so it applies to every later code request, not just this
    // page.
    SendCodeParam.setIs6Digits(
      use6Digits()
    );
  }

  @Override
  public void sendSmsCode(String areaCode, final String mobile, boolean isSave) {
    // Area code and number are joined as they are, so the area code must already carry whatever
    // prefix the checks expect.
    final String totalMobile = areaCode + mobile;
    // Only numbers judged inland are checked for format; other numbers are sent without this
    // check.
    if (CommonUtils.isInlandMobile(totalMobile) && !CommonUtils.isMobileNum(totalMobile)) {
      if (hasView()) {
        getView().showErrorMsg(getContext().getString(R.string.account_x_mobile_num_error_tips));
      }
      // No request is sent for a malformed inland number, and the loading dialog is never shown.
      return;
    }
    KeyboardController.hideKeyboard(getContext());
    getView().showLoadingDialog();
    SendCodeParam param = new SendCodeParam.Builder(totalMobile, 8).build();
    BDAccountCommonApiImpl.instance().sendCode(param, new AccountSdkCallback<SendCodeResponseData>() {
      @Override
      public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
        if (hasView()) {
          getView().dismissLoadingDialog();
          getView().onSendSmsCodeSuccess();
          Bundle bundle = new Bundle();
          bundle.putInt("from_account_page", AccountPageType.MOBILE_SMS_BIND);
          bundle.putString("mobile_num", mobile);
          bundle.putString("area_code", areaCode);
          bundle.putString("enter_from", mEnterFrom);
          // The code input page gets the bare number and area code separately, plus this page's
          // type as its source.
          getView().getAccountHost().nextPage(AccountPageType.SMS_CODE_INPUT, bundle);
        }
        // The success metric is recorded even when the view is already gone.
        MonitorUtils.sendSms(mBindMobileFlow,false,8,
                "text", true, 0, null);
      }

      @Override
      public void onError(AccountSdkResponse<SendCodeResponseData> response) {
        if (hasView()) {
          getView().dismissLoadingDialog();
          // An empty server message falls back to the default error string, for both the metric
          // and the user.
          String monitorMsg = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;
          MonitorUtils.sendSms(mBindMobileFlow, false, 8,
            "text", false, response.errorCode, monitorMsg);
          // Only the "data" object of the raw JSON goes to the flow, and null if there is no raw
          // JSON; response.data is read without a null check.
          JSONObject apiResponseData = response.data.jsonResult != null
              ? response.data.jsonResult.optJSONObject("data") : null;
          JSONObject apiRequestData = new JSONObject();
          try {
            apiRequestData.put("mobile", totalMobile);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // If the flow handles the error itself, no dialog or inline error is shown.
          if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, RequestTypeConstants.GET_SMS_CODE, response.errorCode,
            monitorMsg, apiRequestData, apiResponseData)) {
            return;
          }
          // 手机号已被绑定时提示冲突
          if (response.errorCode == 1057 ||
            response.errorCode == 1001) {
            mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                .setMessage(monitorMsg)
                .setNegativeButton(getContext().getResources().getString(R.string.account_x_cancel), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (getView().isBindLogin()) {
                      getView().getAccountHost().finishPage();
                    }
                  }
                })
                .setPositiveButton(getContext().getResources().getString(R.string.account_x_conflict_change_mobile_num),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        getView().clearMobile();
                      }
                    })
                .setColorPalette(getView().getColorPaletteConfig()).show();
          } else {
            // Every other error is shown inline with the resolved message.
            getView().showErrorMsg(monitorMsg);
          }
        }
      }
    });
  }

}
