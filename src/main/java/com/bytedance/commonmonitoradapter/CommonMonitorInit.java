/*
 * Configures and starts the APM monitoring library in two phases. initApm builds an init config
 * with fixed cache, slow-method, leak, page-load and launch-collection settings, then initialises
 * Apm. startApm builds the start config from app info and the tracker service's device id. If that
 * id is still empty, the object registers itself as a tracker data listener, starts from onReceive
 * and then unregisters. The hook stored by initApm may edit each builder before Apm is called and
 * is told afterwards, so initApm must run first for the start hooks to fire.
 */
package com.bytedance.commonmonitoradapter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.Apm;
import com.bytedance.apm.config.ActivityLeakDetectConfig;
import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.launch.LaunchInitConfig;
import com.bytedance.apm.listener.IApmLogListener;
import com.bytedance.apm.listener.IApmStartListener;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.init.tasks.CommonMonitorInitTaskHook;

import external.network.http.params.model.pair.NameValuePair;
import external.monitor.widget.ApmWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonMonitorInit implements IBdtrackerDataListener {

    /**
     * Set by initApm and read again by startInner. When it is null, both phases run with only the
     * built-in settings.
     */
    public CommonMonitorInitTaskHook hooker;

    private static final String TAG = "CommonMonitorInit";

    public void initApm(Context context, CommonMonitorInitTaskHook hooker) {
        ByteLog.i(TAG,"initApm");
        this.hooker = hooker;
        ApmInitConfig.Builder builder = ApmInitConfig.builder();
        // 设置本地缓存数量
        builder.cacheBufferCount(1000);
        //设置高耗时区分模式开关
        builder.traceExtraFlag(1);
        //设置高耗时区分的采样时间,单位:ms
        builder.traceExtraCollectTimeMs(30000);
        //设置是否开启上报慢方法功能
        builder.reportEvilMethodSwitch(true);
        //设置评估为慢方法的时间阀值
        builder.evilMethodThresholdMs(1000);
        //设置Activity泄漏检测配置
        ActivityLeakDetectConfig leakDetectConfig = ActivityLeakDetectConfig.builder()
            .gcDetectActivityLeak(false).reportActivityLeakEvent(true)
            .waitDetectActivityTimeMs(100000).unbindActivityLeakSwitch(true).build();
        builder.detectActivityLeak(leakDetectConfig);
        //设置页面有效耗时上限值
        builder.maxValidPageLoadTimeMs(20000);
        builder.fullFpsTracer(true);
        //设置慢消息的调用栈是否限制展开的层次数
        builder.limitEvilMethodDepth(true);
        //启动时，数据采集时间：10s
        LaunchInitConfig launchInitConfig = new LaunchInitConfig.Builder()
            .collectNetData()
            .collectPerfData()
            .collectTimingTrace()
            .setMaxCollectTimeMs(10000)
            .build();
        builder.launchInitConfig(launchInitConfig);

        // The hook sees the builder before build(), so any setting it changes overrides the values
        // above.
        if (this.hooker != null) {
            this.hooker.beforeInit(builder);
        }

        // Apm receives the application context, not the caller's context, which may be
        // shorter-lived.
        Apm.getInstance().init(context.getApplicationContext(), builder.build());

        if (this.hooker != null) {
            this.hooker.afterInit();
        }
    }

    /**
     * Synchronized so that a start from startApm and one from onReceive on another thread run one
     * at a time.
     */
    private synchronized void startInner() {
        IBdtrackerService service = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider infoProvider = ServiceManager.getService(AppInfoProvider.class);
        // The aid goes through Integer.parseInt with no handler, so a non-numeric aid throws
        // NumberFormatException out of startInner before Apm starts. The device id is read from
        // the service at this point.
        ApmStartConfig.Builder builder = ApmStartConfig.builder();
        // 设置appID
        builder.aid((Integer.parseInt(infoProvider.getAid())));
        // 设置版本
        builder.appVersion(infoProvider.getVersionCode());
        // 设置渠道
        builder.channel(infoProvider.getChannel());
        //设置内部版本号
        builder.updateVersionCode(infoProvider.getUpdateVersionCode());
        //设置设备id
        builder.deviceId(service.getDeviceId());
        //设置是否切换到TTNet实现网络请求能力
        builder.useDefaultTTNetImpl(true);
        //设置是否开启电量检测功能
        builder.batteryDetect(true);
        //设置慢消息功能开关
        builder.blockDetect(true);
        //设置流量检测功能开关
        builder.enableTrafficDetect(false);
        //设置流量异常检测开关
        builder.exceptionTrafficDetect(true);
        // 设置卡顿阈值
        builder.blockThresholdMs(2500);

        builder.widget(new ApmWidget());
        // Each callback below looks up its values again whenever it is called, rather than
        // capturing them at start time.
        builder.dynamicParams(new IDynamicParams() {
            @Override
            public Map<String, String> getCommonParams() {
                // putCommonParams fills an insertion-ordered map. Entries with an empty key or
                // value are dropped, and the rest go into a HashMap, so their order is lost. For
                // example, a key "channel" with an empty value never reaches the result.
                Map<String, String> commonParams = new HashMap<>();
                ArrayList<NameValuePair> urlParams = new ArrayList<>();
                Map<String, String> urlHeaderMap = new LinkedHashMap<>();
                NetworkParams.putCommonParams(urlHeaderMap, true);
                for (Map.Entry<String, String> entry : urlHeaderMap.entrySet()) {
                    if (entry != null && !StringUtils.isEmpty(entry.getKey()) && !StringUtils.isEmpty(entry.getValue())) {
                        NameValuePair header = new NameValuePair(entry.getKey(), entry.getValue());
                        urlParams.add(header);
                    }
                }
                for (NameValuePair nameValuePair : urlParams) {
                    String name = nameValuePair.name;
                    String value = nameValuePair.value;
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        commonParams.put(name,value);
                    }
                }
                return commonParams;
            }

            @Override
            public String getSessionId() {
                // Returns null when no tracker service is available.
                IBdtrackerService service = ServiceManager.getService(IBdtrackerService.class);
                if(service != null){
                    return service.getSessionId();
                }
                return null;
            }

            @Override
            public long getUid() {
                // Only a numeric user id counts. "12345" yields 12345L, while an empty, null or
                // non-numeric id such as "abc", or a missing service, yields 0.
                IBdtrackerService service = ServiceManager.getService(IBdtrackerService.class);
                if(service != null){
                    String userID = service.getUserId();
                    try{
                        if(!TextUtils.isEmpty(userID)) {
                            return Long.parseLong(userID);
                        }
                    }catch (NumberFormatException e){
                        // not a numeric user id, fall back to 0
                    }
                }
                return 0L;
            }
        });

        // 设置apm启动结果回调监听器
        builder.apmStartListener(new IApmStartListener() {
            @Override
            public void onReady() {
                ByteLog.d(TAG,"onReady");
            }

            @Override
            public void onStartComplete() {
                ByteLog.d(TAG,"onStartComplete");
            }
        });

        // 设置apm内部日志监听器
        builder.apmLogListener(new IApmLogListener() {
            @Override
            public void onLog(String level, String tag, JSONObject content) {
                ByteLog.d(TAG,"onLog",level, tag, content);
            }
        });

        // As in initApm, beforeStart may change any setting above. afterStart runs only if start
        // returns without throwing.
        if (this.hooker != null) {
            this.hooker.beforeStart(builder);
        }
        ByteLog.d(TAG,"startApm");
        Apm.getInstance().start(builder.build());

        if (this.hooker != null) {
            this.hooker.afterStart();
        }
    }

    /**
     * did and iid are only logged, because startInner reads the device id from the service again.
     * The listener is removed only after startInner returns, so an exception there leaves it
     * registered.
     */
    @Override
    public void onReceive(String did, String iid) {
        ByteLog.i(TAG,"onReceive did=",did,",iid=",iid);
        startInner();
        ServiceManager.getService(IBdtrackerService.class).unregisterDataListener(this);
    }

    public void startApm() {
        IBdtrackerService service = ServiceManager.getService(IBdtrackerService.class);
        // An empty or null device id defers the start to onReceive. Otherwise Apm starts at once
        // on the calling thread.
        if(TextUtils.isEmpty(service.getDeviceId())){
            ByteLog.i(TAG,"did is empty,wait for idloader");
            service.registerDataListener(this);
        }else{
            ByteLog.i(TAG,"did is not empty,start apm now");
            startInner();
        }
    }
}
