/*
 * Sets up Pitaya and the OCR SDK in the main process, then turns app calls into bridge-method
 * invocations. init first registers the Pitaya host and an AppLog observer, then builds the OCR
 * configuration (event sender, host URL, language, network client, permission-dialog interceptor)
 * and initialises the OCR service, and last starts the Pipo Pitaya service. The two handlers read
 * the bridge methods from the static holders when called, so those must be set before any OCR or
 * Starling request. shareData reuses the OCR path with the signed-in uid and a fresh random nonce.
 */
package com.quasavex.assistantphone.ocr;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.applog.AppLog;
import com.bytedance.bpea.cert.token.TokenCert;
import com.bytedance.common.utility.Logger;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.api.IRunModeService;
import com.bytedance.pipo.ecommerceutil.bridges.StarlingMethod;
import com.bytedance.pipo.ocr.bridges.OcrMethod;
import com.bytedance.pipo.ocr.core.IDialogInterceptor;
import com.bytedance.pipo.ocr.core.OcrConfiguration;
import com.bytedance.pipo.ocr.service.PipoOcrService;
import com.bytedance.pipo.ocr.view.ECommerceDialog;
import com.bytedance.pipo.pipocore.utils.ReportUtil;
import com.bytedance.pipo.pitaya.PipoPitayaService;
import com.bytedance.pitaya.api.IPitayaHost;
import com.bytedance.pitaya.api.PTYSetupCallback;
import com.bytedance.pitaya.api.PitayaHostInstance;
import com.bytedance.pitaya.api.bean.PTYError;
import com.bytedance.pitaya.api.bean.PTYSetupInfo;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;
import com.quasavex.assistantphone.global.R;

import app.network.util.LocaleUtils;
import app.pay.sdk.base.AppConfig2;
import app.service.api.ResultCallback;
import app.service.api.ShareDataService;
import app.dialog.bridge.AppLogEventObserver;
import app.dialog.bridge.BridgeCallbackAdapter;
import app.dialog.bridge.BridgeDataCallback;
import app.dialog.bridge.DialogCancelClickListener;
import app.dialog.bridge.DialogDismissCancelListener;
import app.dialog.bridge.OcrBridgeHolder;
import app.dialog.bridge.PermissionSettingsClickListener;
import app.dialog.bridge.PermissionSettingsContextListener;
import app.dialog.bridge.StarlingBridgeHolder;
import app.dialog.bridge.WrappedBridgeCallback;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the OCR and Pitaya SDKs and forwards bridge calls to the methods held statically; as the
 * cashier's ShareDataService it runs the card scan its pages ask for.
 */
public final class OcrService implements IOcrService, ShareDataService {
    private static final String TAG = "OCRService";

    @Override
    public void init() {
        // In any other process the method returns before any setup, so this call never initialises
        // the OCR or Pitaya services there.
        if (!LaunchApplication.sIsMainProcess) {
            //pipo sdk 仅init的时候需要判断一下进程
            return;
        }

        // Pitaya host setup
        if (LaunchApplication.sIsMainProcess) {
            AppInfoProvider hostAppInfo = ServiceManager.getService(AppInfoProvider.class);
            IBdtrackerService hostBdTracker = ServiceManager.getService(IBdtrackerService.class);
            IPitayaHost host = PitayaHostInstance.getHost();
            Application application = LaunchApplication.getInstance();
            // Host setup uses the update version code and the app's channel; initPitaya below uses
            // the plain version code and the fixed channel "android".
            PTYSetupInfo hostSetupInfo = new PTYSetupInfo.Builder()
                    .aid(hostAppInfo.getAid())
                    .appVersion(hostAppInfo.getUpdateVersionCode())
                    .channel(hostAppInfo.getChannel())
                    .didCallback(new PitayaDidCallback(hostBdTracker))
                    .uidCallback(new PitayaUidCallback(hostBdTracker))
                    .build();
            host.hostSetup(application, hostSetupInfo, new PitayaSetupCallback(), null, true);
            AppLog.addEventObserver(new AppLogEventObserver());
        }

        PipoOcrService pipoOcrService = PipoOcrService.INSTANCE;
        AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
        IBdtrackerService bdTracker = ServiceManager.getService(IBdtrackerService.class);
        ReportUtil.AppInfo appInfo = new ReportUtil.AppInfo(appInfoProvider.getVersionCode(),
                appInfoProvider.getUpdateVersionCode());
        OcrNetworkClient pitayaClient = new OcrNetworkClient();

        IDialogInterceptor interceptor = new IDialogInterceptor() {
            @Override
            public void onCameraDenied(WeakReference<Context> contextRef,
                    ECommerceDialog.OnDialogClickListener clickListener) {
                // The context is held weakly; if it has already been collected no dialog appears
                // and nothing here calls the click listener.
                Context context = contextRef.get();
                if (context != null) {
                    final PicoAlertTitleDialog dialog =
                            new PicoAlertTitleDialog(context, R.layout.permission_dialog_layout);
                    String title = context.getString(R.string.camera_permission_dialog_title);
                    // The app label fills the format placeholder in both the title and the
                    // message.
                    dialog.setTitle(String.format(title, OcrService.this.getAppName(context)));
                    String content = context.getString(R.string.camera_permission_dialog_content);
                    dialog.setMessage(String.format(content, OcrService.this.getAppName(context)));
                    dialog.setCancelable(true);
                    dialog.setNegativeButton(R.string.not_use,
                            new DialogCancelClickListener(dialog, clickListener));
                    dialog.setPositiveButton(R.string.go_to_settings,
                            new PermissionSettingsClickListener(dialog, contextRef, clickListener));
                    dialog.show();
                }
            }

            @Override
            public void onPhotoDenied(WeakReference<Context> contextRef,
                    ECommerceDialog.OnDialogClickListener clickListener) {
                Context context = contextRef.get();
                if (context != null) {
                    final PicoAlertTitleDialog dialog =
                            new PicoAlertTitleDialog(context, R.layout.permission_dialog_layout);
                    String title = context.getString(R.string.photo_permission_dialog_title);
                    dialog.setTitle(String.format(title, OcrService.this.getAppName(context)));
                    String content = context.getString(R.string.photo_permission_dialog_content);
                    dialog.setMessage(String.format(content, OcrService.this.getAppName(context)));
                    dialog.setCancelable(true);
                    // The photo dialog matches the camera one except for its strings and its
                    // listener classes: DialogDismissCancelListener and
                    // PermissionSettingsContextListener here, DialogCancelClickListener and
                    // PermissionSettingsClickListener there.
                    dialog.setNegativeButton(R.string.not_use,
                            new DialogDismissCancelListener(dialog, clickListener));
                    dialog.setPositiveButton(R.string.go_to_settings,
                            new PermissionSettingsContextListener(dialog, contextRef, clickListener));
                    dialog.show();
                }
            }
        };

        OcrConfiguration ocrConfiguration = new OcrConfiguration.Builder(
                LaunchApplication.getInstance())
                .withEventSender((event, params) -> bdTracker.onEventV3(event, params))
                .withHost(pipoHost())
                .withAppInfo(appInfo)
                .withLanguage(LocaleUtils.getLanguageAndScript())
                .withNetClient(pitayaClient)
                .withDialogInterceptor(interceptor)
                .withBpeaCert(TokenCert.Companion.with("null"))
                .withStorageBpeaCert(TokenCert.Companion.with("null"))
                .build();
        // The OCR service is initialised before the Pitaya service in initPitaya.
        pipoOcrService.init(ocrConfiguration);
        initPitaya(bdTracker, appInfoProvider);
    }

    /**
     * The label comes from the application context, so it is the app's name whichever context is
     * passed in.
     */
    private String getAppName(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = context.getApplicationContext().getApplicationInfo();
        CharSequence appName = packageManager.getApplicationLabel(appInfo);
        return appName.toString();
    }

    private String pipoHost() {
        IRunModeService runModeService = ServiceManager.getService(IRunModeService.class);
        // BOE run mode selects the staging host; any other mode gets the production host.
        if (runModeService.isBOE()) {
            return "https://staging.example";
        } else {
            return "https://api.example";
        }
    }

    private void initPitaya(final IBdtrackerService bdTracker, final AppInfoProvider appInfoProvider) {
        PTYSetupInfo setupInfo = new PTYSetupInfo.Builder()
                .aid(appInfoProvider.getAid())
                .appVersion(appInfoProvider.getVersionCode())
                .channel("android")
                .didCallback(new PitayaDidCallback(bdTracker))
                .uidCallback(new PitayaUidCallback(bdTracker))
                .build();
        // The setup result is only logged, so a failed setup does not stop or change init.
        PipoPitayaService.INSTANCE.init(LaunchApplication.getContext(), setupInfo, new PTYSetupCallback() {
            @Override
            public void onResult(boolean success, PTYError error) {
                Logger.d(TAG, "pipo setup success " + success + "  error " + error);
            }
        });
    }

    @Override
    public void handleOcrMethod(String merchantUserId, String nonce, String merchantId, int ocrMode,
                                BridgeDataCallback callback) throws JSONException {
        // The method is read from the static holder at call time, so the holder must be filled
        // before this runs.
        OcrMethod ocrMethod = OcrBridgeHolder.ocrMethod;
        JSONObject params = new JSONObject();
        params.put("merchant_user_id", merchantUserId);
        params.put("nonce", nonce);
        params.put("merchant_id", merchantId);
        // shareData passes 0 here; other callers choose the mode.
        params.put("ocr_mode", ocrMode);
        ocrMethod.handle(new DefaultXReadableMapImpl(params), new BridgeCallbackAdapter(callback),
                DalneLioPlatformType.ALL);
    }

    /**
     * Returns a fixed name, not the app's installed package.
     */
    @Override
    public String getPackageName() {
        return "com.quasavex.assistantphone.ocr";
    }

    /**
     * ttcjpay.ocr's card scan (CJPayBridgeHandler.doOCR): the merchant, the cashier's signed-in user
     * and a fresh nonce go to the OCR method, whose answer goes back to the page.
     */
    @Override
    public void shareData(Context context, String merchantId, String appId, String rule, String trackBaseParam,
                          String riskInfo, JSONObject hostInfo, ResultCallback callback) {
        try {
            // Each call makes a new random UUID nonce and takes the uid from AppConfig2; appId,
            // rule, trackBaseParam, riskInfo, hostInfo and context are not passed on. If building
            // the parameters throws, it is only logged and the callback is never called.
            handleOcrMethod(AppConfig2.uid, UUID.randomUUID().toString(), merchantId, 0, callback::onResult);
        } catch (JSONException e) {
            Logger.d(TAG, "ocr params " + e);
        }
    }

    @Override
    public void handleStarlingMethod(String language, String url, BridgeDataCallback callback) throws JSONException {
        // Same pattern as the OCR path, but the callback is wrapped in WrappedBridgeCallback
        // instead of BridgeCallbackAdapter.
        StarlingMethod starlingMethod = StarlingBridgeHolder.starlingMethod;
        JSONObject params = new JSONObject();
        params.put("language", language);
        params.put("url", url);
        starlingMethod.handle(new DefaultXReadableMapImpl(params), new WrappedBridgeCallback(callback),
                DalneLioPlatformType.ALL);
    }
}
