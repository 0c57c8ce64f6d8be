/*
 * Presenter for one-click mobile binding through the carrier. startGetSecretPhone asks the helper
 * for the masked number and network type, stores them with a carrier code and display text, and
 * tells the view; on failure it replaces the current page. startMobileOneBind then gets a carrier
 * token and binds with it. Success ends the bind flow and closes the page. Errors are reported to
 * the flow and to monitoring, may be intercepted by the flow, and otherwise show a conflict dialog
 * or a toast. The helper is created in onCreate and destroyed in onDestroy, so both calls work
 * only between those two.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileOneBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.platform.OnekeyBindAdapter;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileOneBindPresenter extends BaseBindPresenter<MobileOneBindContract.View>
  implements MobileOneBindContract.Presenter {

  private static final String TAG = "MobileOneBindPresenter";
  /**
   * Masked phone number from the last successful fetch; null until then.
   */
  private String mMobileNum;
  private MobileOneLoginHelper mOneLoginHelper;
  /**
   * Carrier code and display text set together by judgeNetworkTypeText; both stay null if the
   * network type is never recognized.
   */
  private String mCarrierType;
  private String mCarrierTypeText;

  public MobileOneBindPresenter(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    mOneLoginHelper = new MobileOneLoginHelper();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mOneLoginHelper.destroy();
  }

  @Override
  public void startGetSecretPhone() {
    getView().showLoadingDialog();
    mOneLoginHelper.getPhoneInfo(new AuthorizeCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
          // The callback can arrive after the view is gone, so every UI step is skipped when there
          // is no view.
          if (hasView()) {
            getView().dismissLoadingDialog();
            String mobileNum = bundle.getString("security_phone");
            String netType = bundle.getString("net_type");
            // Carrier fields are set before the view is told of success, so the view can read
            // getCarrier and getCarrierText in onGetSecretPhoneSuccess.
            judgeNetworkTypeText(netType);
            getSecretPhoneSuccess(mobileNum);
          }
        }

        @Override
        public void onError(AuthorizeErrorResponse response) {
          if (hasView()) {
            getView().dismissLoadingDialog();
            getSecretPhoneFail();
          }
        }
    });
  }

  private void getSecretPhoneSuccess(String mobileNum) {
    mMobileNum = mobileNum;
    getView().onGetSecretPhoneSuccess();
  }

  private void getSecretPhoneFail() {
    getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.MOBILE_ONE_BIND, null);
  }

  /**
   * Maps the network type to a carrier code and its text: "telecom" and "telecom_v2" both give
   * "telecom". An unknown or null type changes neither field.
   */
  private void judgeNetworkTypeText(String netType) {
    if ("mobile".equals(netType)) {
      mCarrierType = "mobile";
      mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_mobile);
    } else if ("telecom".equals(netType) || "telecom_v2".equals(netType)){
      mCarrierType = "telecom";
      mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_telecom);
    } else if ("unicom".equals(netType)) {
      mCarrierType = "unicom";
      mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_unicom);
    }
  }

  @Override
  public void startMobileOneBind() {
    MonitorUtils.bindMobileSubmit(getContext(), null, "oneclick_bind");
    getView().showLoadingDialog();
    // The adapter's getProviderAppId, getToken and getFrom are read below to describe the failed
    // request.
    mOneLoginHelper.getToken(new OnekeyBindAdapter(getContext()) {
      @Override
      public void onBindSuccess(MobileApiResponse<OneBindMobileQueryObj> response) {
        if (hasView()) {
          getView().dismissLoadingDialog();
          XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
          getView().showToast(getContext().getString(R.string.account_x_bind_mobile_success));
          MonitorUtils.bindMobileResult(null, "oneclick_bind", "+86", true, 0, null);
          getView().getAccountHost().finishPage();
        }
      }

      @Override
      public void onBindError(AuthorizeErrorResponse response) {
        if (hasView()) {
          getView().dismissLoadingDialog();
          // The error is cast to OnekeyLoginErrorResponse without a check, so any other response
          // type would throw here.
          OnekeyLoginErrorResponse errorResponse = (OnekeyLoginErrorResponse) response;
          int monitorErrorCode = 0;
          String monitorErrorMsg = null;
          int flowErrorCode = 0;

          // Types 2 and 3 are token-stage failures that use the platform's code and message; type
          // 4 is a bind-request failure that uses the server's code and message. Any other type
          // leaves the code 0, the message null and the flow code 0.
          if (errorResponse.errorType == 2 || errorResponse.errorType == 3) {
            flowErrorCode = RequestTypeConstants.GET_CARRIER_TOKEN;
            try {
              // A platform code that is not numeric is logged, and the monitor code stays 0.
              monitorErrorCode = Integer.parseInt(errorResponse.platformErrorCode);
            } catch (Exception e) {
              LogWrapper.warning(TAG, e.getMessage());
            }
            monitorErrorMsg = errorResponse.platformErrorMsg;
          } else if (errorResponse.errorType == 4) {
            flowErrorCode = RequestTypeConstants.MOBILE_ONE_BIND;
            monitorErrorCode = errorResponse.error;
            monitorErrorMsg = errorResponse.errorMsg;
          }
          XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(monitorErrorCode, monitorErrorMsg));
          MonitorUtils.bindMobileResult(null, "oneclick_bind", "+86", false, monitorErrorCode, monitorErrorMsg);
          JSONObject apiRequestData = new JSONObject();
          try {
            apiRequestData.put("platform_app_id", getProviderAppId());
            apiRequestData.put("auth_code", getToken());
            apiRequestData.put("carrier_type", getFrom());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // If the flow handles the error itself, no dialog or toast is shown.
          if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, flowErrorCode, monitorErrorCode,
            monitorErrorMsg, apiRequestData, errorResponse.rawResult)) {
            return;
          }

          // 手机号已被绑定时提示冲突
          if (monitorErrorCode == 1057 ||
            monitorErrorCode == 1001) {
            mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                .setMessage(monitorErrorMsg)
                .setNegativeButton(getContext().getResources().getString(R.string.account_x_cancel),null)
                .setPositiveButton(getContext().getResources().getString(R.string.account_x_conflict_change_mobile_num),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      getView().getAccountHost().nextPage(AccountPageType.MOBILE_SMS_BIND, null);
                    }
                  })
                .setColorPalette(getView().getColorPaletteConfig()).show();
          } else {
            // With no error message, nothing is shown to the user.
            if (!TextUtils.isEmpty(monitorErrorMsg)) {
              getView().showToast(monitorErrorMsg);
            }
          }
        }
      }
    });
  }

  @Override
  public String getCarrier() {
    return mCarrierType;
  }

  @Override
  public String getCarrierText() {
    return mCarrierTypeText;
  }

  @Override
  public String getSecretPhone() {
    return mMobileNum;
  }
}
