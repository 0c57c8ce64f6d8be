package app.cashier.checkout

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.cache.degrade.DegradeChecker
import app.common.AppConfig
import app.pay.sdk.base.CJPayEventTracker as CJPayCallBackCenter
import app.common.ConfigStore
import app.common.MetricsCounter
import app.pay.sdk.base.util.DeviceInfo2 as DeviceInfo
import app.hybrid.bridge.BridgeCallbackWrapper
import app.service.api.AccountService
import app.service.api.CancelableService
import app.service.api.DialogService
import app.service.api.DirectPayService
import app.service.api.EventService
import app.service.api.PaymentService
import app.service.api.ServiceManager2
import app.service.api.TrackingService
import app.service.api.model.ModelB as WebPageModel
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONObject

/**
 * 收银台管理类
 */
class CashierManager private constructor() {
    /**
     * Holds the settings for one launch only. Every start method and every handled dispatch branch
     * ends with resetParams, which puts in a fresh AppConfig, so callers fill it through addParams
     * or dispatch just before each launch. It is nullable because dispatch assigns the caller's
     * appConfig as given, and every use goes through safe calls that do nothing when it is null.
     */
    var config: AppConfig? = AppConfig()

    /**
     * Entry point handed to callers: it picks a branch by trade type, fills config, then calls
     * back into this manager's start methods.
     */
    val handler: PayListener?

    init {
        // PayHandler keeps a reference to this manager so it can replace config and call the start
        // methods on the same singleton.
        handler = PayHandler(this)
    }

    /**
     * Checks config, reports which identifiers are absent, then opens either a web fallback or the
     * native counter, depending on the degrade check.
     */
    fun startIntegratedCounter(counterName: String?) {
        MetricsCounter.getInstance().count(MetricsCounter.CounterType.INTEGRATED_COUNTER, MetricsCounter.CounterPhase.START)

        val finalCounterType = counterName + "_" + "聚合收银台"
        val context = AppConfig.getAppContext()
        val userId = AppConfig.getDeviceId()
        val merchantId = config?.getMerchantId()
        // "aid" is always added first, so missing_params is never empty. With no device id and no
        // merchant id it reads "aid, did, merchantId", because joinToString separates items with
        // ", ".
        val missingParams: MutableList<String?> = ArrayList<String?>()
        // 先模拟AID没有
        missingParams.add("aid")
        if (userId == null || userId.isEmpty()) {
            missingParams.add("did")
        }
        if (merchantId == null || merchantId.isEmpty()) {
            missingParams.add("merchantId")
        }
        // Tracking failures are swallowed so that reporting cannot stop the launch.
        try {
            val params: JSONObject = JSONObject()
            params.put("counter_type", finalCounterType)
            params.put("missing_params", missingParams.joinToString())
            CJPayCallBackCenter.getInstance().trackEvent("wallet_rd_checkout_counter_params_verify", params)
        } catch (e: Exception) {
            /** Ignore  */
        }

        // Context, params and sign are all required. If any of them is null, the tracker reports
        // code 112 and config is cleared before returning.
        if (config?.getContext() == null || config?.getParams() == null || config?.getSign() == null) {
            val tracker = CJPayCallBackCenter.getInstance()
            tracker.setErrorCode(112)
            tracker.report()
            resetParams()
            return
        }

        // A params map that is present but empty is reported as a warning plus code 112. This
        // branch returns before resetParams, so the current config stays in place.
        if (config?.getParams()?.isEmpty() == true) {
            val params = JSONObject()
            try {
                params.put("params_for_special", "tppp")
            } catch (e: Exception) {
            }
            CJPayCallBackCenter.getInstance().trackWarning("wallet_rd_illegal_execute_params", params)
            val tracker = CJPayCallBackCenter.getInstance()
            tracker.setErrorCode(112)
            tracker.report()
            return
        }

        val params = config?.getParams()
        // 检测是否要降级
        val degradeControl = DegradeChecker.resolveDegrade(config?.getMerchantId(), config?.getAppId(), "is_pay_use_h5")
        val needDegrade = degradeControl.isNeedDegrade
        if (needDegrade) {
            // 降级H5 收银台
            config?.setPayMode(0)
            val dependImpl = config
            if (params != null && dependImpl != null) {
                val hybridParams = JSONObject(params)
                // If AccountService is not registered, nothing opens, yet config is still reset
                // below.
                val payService = ServiceManager2.getInstance().getService(AccountService::class.java)
                if (payService != null) {
                    val model = WebPageModel()
                    model.context = dependImpl.getContext()
                    DeviceInfo.refresh()
                    model.title = "https://cashdesk.example/cashdesk_offline"
                    model.gravity = 0
                    // extraJson carries the serialized config, so the web page gets the same
                    // settings the native counter would get.
                    model.extraJson = AppConfig.toExtraJson(dependImpl)
                    payService.unbindSession(model)
                }
            }
        } else {
            // 唤起新收银台
            val service = ServiceManager2.getInstance().getService(PaymentService::class.java)
            // Safe call: when PaymentService is not registered, no counter opens and no error is
            // reported.
            service?.pay(
                config?.getContext(),
                counterName,
                AppConfig.CashierConfig.toJson(config)
            )
        }

        // Clears config so the next launch starts from a fresh AppConfig.
        resetParams()
    }

    /**
     * Card signing needs the same three values as the integrated counter, but it reports code 4111
     * when any of them is missing.
     */
    fun startCardSign(source: String?) {
        if (config?.getContext() == null || config?.getParams() == null || config?.getSign() == null) {
            val tracker = CJPayCallBackCenter.getInstance()
            tracker.setErrorCode(4111)
            tracker.report()
            resetParams()
            return
        }

        // The dialog needs an Activity. With any other Context nothing is shown and no error is
        // reported; only the reset below runs.
        if (config?.getContext() is Activity) {
            val cashierService = ServiceManager2.getInstance().getService(DialogService::class.java)
            cashierService?.showDialog(
                config?.getContext() as Activity?,
                false,
                source,
                "card_sign",
                9,
                AppConfig.CashierConfig.toJson(config)
            )
        }

        resetParams()
    }

    /**
     * Tears down shared state in this order: config, then the tracker's state, then the
     * ConfigStore cache, then the tracking service if it is registered.
     */
    fun release() {
        resetParams()

        val context = AppConfig.getAppContext()

        val util = CJPayCallBackCenter.getInstance()
        util.reset()

        ConfigStore.cache.clear()

        val trackingService = ServiceManager2.getInstance().getService(TrackingService::class.java)
        if (trackingService != null) {
            trackingService.release()
        }
    }

    /**
     * Unlike the integrated counter, this path requires only context and sign, so a null params
     * map still reaches CancelableService.
     */
    fun startEcCounter(counterName: String?) {
        MetricsCounter.getInstance().count(MetricsCounter.CounterType.EC_COUNTER, MetricsCounter.CounterPhase.START)

        if (config?.getContext() == null || config?.getSign() == null) {
            val tracker = CJPayCallBackCenter.getInstance()
            tracker.setErrorCode(112)
            tracker.report()
            resetParams()
            return
        }

        val service = ServiceManager2.getInstance().getService(CancelableService::class.java)
        service?.execute(config?.getContext(), counterName, AppConfig.CashierConfig.toJson(config))

        resetParams()
    }

    /**
     * Forwards a bridge call to AccountService.login. If that service is not registered, the call
     * is dropped and this method never invokes callback.
     */
    fun invokeBridge(context: Context, method: String, params: JSONObject, callback: BridgeCallback) {
        val loginService = ServiceManager2.getInstance().getService(AccountService::class.java)
        if (loginService == null) return
        loginService.login(context, method, params, callback)
    }

    private class PayHandler(private val manager: CashierManager) : PayListener {
        override fun dispatch(
            params: String?,
            tradeType: Int,
            clientFlag: String?,
            appId: String?,
            merchantId: String?,
            pkgName: String?,
            appConfig: AppConfig?,
            callback: PayListener.PayCallback?
        ) {
            // The wrapper is registered on the shared tracker before any branch runs, so results
            // the tracker reports later reach the caller's callback.
            val payResultCallback = PayResultCallback(callback)
            // Replaces config as a whole; a null appConfig turns every later config call into a
            // no-op.
            manager.config = appConfig
            val callBackCenter = CJPayCallBackCenter.getInstance()
            callBackCenter.setCallback(payResultCallback)
            try {
                // Each handled case returns after its own resetParams. A case with empty or
                // unusable input falls out of the when and ends at the code 112 report below, as
                // does any exception thrown while parsing here.
                when (tradeType) {
                    1 -> {
                        var apiType = "APP"
                        // clientFlag "1" selects "MWEB"; any other value, null included, keeps
                        // "APP".
                        if (clientFlag == "1") {
                            apiType = "MWEB"
                        }
                        if (!TextUtils.isEmpty(params)) {
                            val context = manager.config?.getContext()
                            val payRequest = PayRequest(merchantId)
                            val service = ServiceManager2.getInstance().getService(EventService::class.java)
                            service?.request(context, params, apiType, payRequest, null, AppConfig.CashierConfig.toJson(manager.config))
                            manager.resetParams()
                            return
                        }
                    }

                    2 -> {
                        if (!TextUtils.isEmpty(params)) {
                            val context = manager.config?.getContext()
                            val payRequest = PayRequest(merchantId)
                            val service = ServiceManager2.getInstance().getService(DirectPayService::class.java)
                            service?.request(context, params, "", payRequest, null, AppConfig.CashierConfig.toJson(manager.config))
                            manager.resetParams()
                            return
                        }
                    }

                    // Trade type 41 parses merchantId as a JSON object of extras. Example: params
                    // {"merchant_id":"m1","app_id":"a1"} with extras
                    // {"show_loading":1,"track_info":{"source":"s"}} sets showLoading to true,
                    // merchant id to "m1" and app id to "a1", then calls startCardSign("s").
                    41 -> {
                        // This inner catch makes parse failures here report 4111 instead of the
                        // general 112. Every outcome of this case ends in reset and return.
                        try {
                            val jsonObject = JSONObject(params)
                            var source = ""
                            var showLoading = 0
                            if (!TextUtils.isEmpty(merchantId)) {
                                val seqExtra = JSONObject(merchantId)
                                val trackInfoJson = seqExtra.optJSONObject("track_info")
                                showLoading = if (seqExtra.has("show_loading")) seqExtra.optInt("show_loading") else 0
                                if (trackInfoJson != null && trackInfoJson.has("source")) {
                                    source = trackInfoJson.optString("source")
                                }
                            }
                            val keys = jsonObject.names()
                            if (keys != null) {
                                val map = linkedMapOf<String, String>()
                                // Copies every top-level key into a string map through getString,
                                // so numeric values arrive as their text form.
                                for (i in 0..<keys.length()) {
                                    map[keys[i] as String] = jsonObject.getString(keys[i] as String)
                                }
                                manager.config?.setShowLoading(showLoading == 1)
                                val merchant_id = map.get("merchant_id")
                                val app_id = map.get("app_id")
                                manager.config?.putParams(map)
                                manager.config?.setMerchantId(merchant_id)
                                manager.config?.setAppId(app_id)

                                // startCardSign resets config itself, so the resetParams after
                                // this block runs again on a config that is already fresh.
                                manager.startCardSign(source)
                            } else {
                                val tracker = CJPayCallBackCenter.getInstance()
                                tracker.setErrorCode(4111)
                                tracker.report()
                            }
                        } catch (e: Exception) {
                            val tracker = CJPayCallBackCenter.getInstance()
                            tracker.setErrorCode(4111)
                            tracker.report()
                        }
                        manager.resetParams()
                        return
                    }

                    // Trade type 20 reads only show_loading from the extras. Unlike 41 it has no
                    // inner catch, so invalid JSON reaches the outer catch and code 112. pkgName
                    // becomes the counter name.
                    20 -> {
                        val jsonObject = JSONObject(params)
                        var showLoading = 0
                        if (!TextUtils.isEmpty(merchantId)) {
                            val extra = JSONObject(merchantId)
                            if (extra.has("show_loading")) {
                                showLoading = extra.optInt("show_loading")
                            }
                        }
                        val keys = jsonObject.names()
                        // An object with no keys, where names() returns null, falls through to the
                        // 112 report.
                        if (keys != null) {
                            val map = linkedMapOf<String, String>()
                            for (i in 0..<keys.length()) {
                                map[keys[i] as String] = jsonObject.getString(keys[i] as String)
                            }
                            manager.config?.setShowLoading(showLoading == 1)
                            manager.config?.putParams(map)

                            manager.startIntegratedCounter(pkgName)
                            manager.resetParams()
                            return
                        }
                    }

                    10 -> {
                        // zg_info from params is passed on as the counter name for startEcCounter.
                        val zgInfo = JSONObject(params).optString("zg_info")
                        if (zgInfo != null) {
                            manager.startEcCounter(zgInfo)
                            manager.resetParams()
                            return
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // Shared failure path for unmatched trade types, empty input and exceptions caught by
            // the outer try.
            val tracker = CJPayCallBackCenter.getInstance()
            tracker.setErrorCode(112)
            tracker.report()
            manager.resetParams()
        }

        /**
         * Turns tracker results into a success result for the bridge, carrying {"code", "msg"}.
         */
        class PayResultCallback : PayResultListener {
            private var payCallback: PayListener.PayCallback?

            constructor(payCallback: PayListener.PayCallback?) {
                this.payCallback = payCallback
            }

            override fun onResult(code: Int, message: String?) {
                // Without a callback, results are dropped.
                if (payCallback == null) return

                // The cast expects the caller's callback to be a BridgeCallbackWrapper; any other
                // implementation throws ClassCastException here, outside the try.
                val callback = payCallback as BridgeCallbackWrapper
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("code", code)
                    jsonObject.put("msg", message)
                    callback.bridgeContext.callback(BridgeResult.createSuccessResult(jsonObject))
                } catch (e: Exception) {
                    // If building the JSON fails, the bridge still gets a reply, as an error
                    // result without the code.
                    callback.bridgeContext.callback(BridgeResult.createErrorResult())
                }
            }
        }
    }

    /**
     * Merges params into the current config and returns this for chaining; it does nothing when
     * config is null. Because each launch resets config, call it just before the start method.
     */
    fun addParams(params: Map<String, String>?): CashierManager {
        config?.putParams(params)
        return this
    }

    /**
     * Puts in a new AppConfig instead of clearing the old one, so the previous object is not
     * changed here.
     */
    fun resetParams() {
        config = AppConfig()
    }

    companion object {
        /**
         * Created on first access under synchronization, so callers on any thread get the same
         * instance.
         */
        val singleInstance: CashierManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CashierManager() }

        @JvmStatic
        fun getInstance(): CashierManager = singleInstance
    }
}
