/*
 * Screen for typing a link and sending it to a connected headset at the address given by the
 * route. initViews copies the intent extras into ipAddress, deviceName and httpsEnabled, and ties
 * the send button's enabled state to whether the text box holds text. A click checks the input,
 * the selected device and the platform key SK, and rejects links over 200 characters. Otherwise it
 * calls sendUrl, which signs the url and a millisecond timestamp with SK and posts them to the
 * device's "/link" path, either through the local-network host or through the retrying secure
 * client. Outcomes arrive through SendUrlResultCallback and SendUrlErrorCallback, both built on
 * this activity.
 */
package com.quasavex.assistantphone.connect.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.network.client.SecureHttpClient;
import app.network.callback.UpdateParamsRunnable;
import app.hmd.config.HmdConfig;
import app.connect.device.DeviceManager;
import app.download.LocalNetworkUrlManager;
import app.download.SendUrlDnsCallback;
import app.download.SendUrlOkHttpCallback;
import app.connect.callback.SendUrlBackClickListener;
import app.connect.callback.SendUrlErrorCallback;
import app.connect.callback.SendUrlInsetsListener;
import app.connect.callback.SendUrlResultCallback;
import app.connect.callback.SendUrlTouchListener;
import app.pico.device.DeviceHelper;
import app.sport.util.SportUtils;
import app.network.api.ApiServiceFactory;
import app.ui.common.util.DialogUtils;

import java.util.HashMap;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
@RouteUri("//assistant_local/connect/activity_send_url")
public class SendUrlActivity extends MiddlewareActivity implements View.OnClickListener {

    /**
     * Log tag used by both error logs in this class.
     */
    public static final String TAG5 = SendUrlActivity.class.getSimpleName();
    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;
    @BindView(R.id.btn_send_url)
    public Button btn_send_url;
    @BindView(R.id.et_url)
    public EditText et_url;
    /**
     * initViews overwrites this with the intent extra of the same name, so it ends up null when
     * that extra is absent.
     */
    @Autowired(name = "ip")
    public String ipAddress;
    @Autowired(name = "device_name")
    public String deviceName;
    /**
     * Starts false, and initViews uses the current value as the fallback when the intent has no
     * enableHttps extra.
     */
    @Autowired(name = "enableHttps")
    public boolean httpsEnabled = false;
    @BindView(R.id.sv_input_url)
    public ScrollView sv_input_url;

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_send_url;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        // Reading the extras here makes the fields hold the intent's values whatever injection set
        // before.
        ipAddress = getIntent().getStringExtra("ip");
        deviceName = getIntent().getStringExtra("device_name");
        httpsEnabled = getIntent().getBooleanExtra("enableHttps", httpsEnabled);

        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        contentView.setOnApplyWindowInsetsListener(new SendUrlInsetsListener(this));
        mCommonActionbar.setOnLeftIconClickListener(new SendUrlBackClickListener(this));
        btn_send_url.setOnClickListener(this);
        // The button starts disabled and at 30% opacity; the watcher below flips both, so an empty
        // box cannot be submitted by a tap.
        btn_send_url.setEnabled(false);
        btn_send_url.setAlpha(0.3f);
        et_url.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, even spaces only: typing one space gives
                // length 1, so the button is enabled, fully opaque, and the text is bold.
                boolean enable = s.length() > 0;
                btn_send_url.setEnabled(enable);
                btn_send_url.setAlpha(enable ? 1.f : 0.3f);
                et_url.setTypeface(Typeface.defaultFromStyle(enable ? Typeface.BOLD : Typeface.NORMAL));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sv_input_url.setOnTouchListener(new SendUrlTouchListener(this));
    }

    /**
     * Shows the loading indicator, records a submit with code 0, points HmdConfig at ipAddress
     * with the https flag, then builds the body fields url, t and token. If LocalNetworkUrlManager
     * reports a local port, the map is posted to its host through TTNetUtils. Otherwise an OkHttp
     * request is built from HmdConfig.baseUrl plus "/link", or from an empty url when baseUrl is
     * null, and sent through postWithRetry with 0, the signed map and SK. Exceptions thrown here
     * reach the catch in onClick.
     */
    public final void sendUrl(String url, String SK) {
        GlobalUIManager.showLoading(Loading.Style.Default);
        DeviceHelper.trackSendLinkSubmit(deviceName,0);
        HmdConfig.setHmdHost(ipAddress, httpsEnabled);
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        // The same t goes into both maps, so the values that are signed match the values that are
        // sent.
        long t = System.currentTimeMillis();
        map.put("t", "" + t);
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("url", url);
        queryMap.put("t", "" + t);
        // The signature covers only url and t; the token itself is added to the body afterwards
        // and is not part of what is signed.
        String token = DeviceHelper.buildPostSignature(queryMap, "", SK);
        map.put("token", token);

        SendUrlResultCallback success = new SendUrlResultCallback(this);
        SendUrlErrorCallback error = new SendUrlErrorCallback(this);

        if (LocalNetworkUrlManager.hasLocalPort()) {
            TTNetUtils.postForLAN(false, LocalNetworkUrlManager.getHost(),
                    "/link", null, null, map).enqueue(new SendUrlDnsCallback(success, error));
        } else {
            okhttp3.Request requestUrl = ApiServiceFactory.buildRequest(HmdConfig.baseUrl != null
                    ? HmdConfig.baseUrl + "/link" : "", map);
            SendUrlOkHttpCallback callback = new SendUrlOkHttpCallback(success, error);
            UpdateParamsRunnable request = new UpdateParamsRunnable(callback);
            SecureHttpClient.postWithRetry(requestUrl, request, 0, queryMap, SK);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button id is handled; a click with any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_send_url:
                DialogUtils.hideKeyboard(this);
                Device selectedDevice = DeviceManager.loadSelectedDevice();
                String input = et_url.getText().toString();
                String SK = DeviceHelper.getPlatformInfo();
                // Empty input, no selected device or an empty key only logs the three values; no
                // toast appears and loading is never shown.
                if (TextUtils.isEmpty(input) || selectedDevice == null || TextUtils.isEmpty(SK)) {
                    String message = "check on failed " + input + "device: " + selectedDevice +
                            "SK: " + SK;
                    Logger.e(TAG5, message);
                } else if (input.length() > 200) {
                    DeviceHelper.trackSendLinkSubmit(deviceName, 1);
                    DeviceHelper.trackSendLinkSubmitResult(deviceName, "fail",
                            "length_limit");
                    getApplicationContext();
                    GlobalUIManager.showToast(String.format(Locale.getDefault(),
                            getString(R.string.connect_sendlink_too_long), 200),
                            null, null);
                } else {
                    // Trimming comes after the checks, so whitespace-only input passes them and is
                    // sent as an empty string.
                    input = input.trim();
                    // A failure while preparing the request is logged, the loading hidden and the
                    // failure shown, so a bad input never ends the activity.
                    try {
                        sendUrl(input, SK);
                    } catch (Throwable throwable) {
                        Logger.e(TAG5, "send url failed " + throwable);
                        GlobalUIManager.hideLoading();
                        SportUtils.showToastResource(getApplicationContext(),
                                R.string.connect_sendlink_send_failed);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The super call is bracketed by a start marker (true) and an end marker (false).
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        // Same start and end markers around the super call as in onCreate.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the start marker is recorded here, before the super call.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity." +
                "SendUrlActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
