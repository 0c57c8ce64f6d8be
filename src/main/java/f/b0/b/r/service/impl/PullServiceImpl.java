/*
 * Runs a periodic pull of red-badge and local-push content in the worker or smp process that holds
 * a per-app file lock. initOnApplication takes the lock and may call start, which checks the api
 * strategy bits for the scene and starts a dedicated handler thread. All later work runs as
 * messages on that thread through handleMsg. requestPullInternal decides which parts are due,
 * doRequest sends one POST, and its inline callback stores times and intervals, shows the badge,
 * chains the pushes and schedules the next attempt with sendDelayTask. Badges and pushes that must
 * wait for the background are held in caches or delayed messages until they are allowed.
 */
package f.b0.b.r.service.impl;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.model.Result;
import com.bytedance.common.push.interfaze.ApiCallback;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.appstatus.AppStatusObserverForChildProcess;
import com.bytedance.push.utils.Logger;
import com.bytedance.push.utils.RomUtils;
import com.ss.android.pull.support.impl.FeatureCallBack;

import sdk.push.core.common.util.PushProcessUtils;
import sdk.push.core.network.UrlBuilder;
import sdk.push.core.network.device.DidProvider;
import f.b0.b.r.lock.FileLocker;
import app.push.sdk.pull.log.Logger2;
import f.b0.b.r.model.BadgeTimeParams;
import f.b0.b.r.model.PullConfig;
import f.b0.b.r.model.RedBadgeRule;
import f.b0.b.r.service.ServiceContainer;
import app.push.sdk.pull.service.api.PullEventService;
import app.push.sdk.pull.service.api.PullRequestService;
import app.push.sdk.pull.service.api.PullService;
import app.util.AppUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PullServiceImpl implements PullService, WeakHandler.IHandler {
    /**
     * Created in start on the pullThread looper and null before that. Every method that posts a
     * delayed request, badge or push dereferences it, so they can only run after start has
     * succeeded.
     */
    public WeakHandler handler;
    public HandlerThread handlerThread;
    /**
     * Set when message 10065 runs, and forced to true in any process that is not the worker. It
     * becomes is_foreground in events and is_background in the request, and it decides whether
     * badges and pushes are cached.
     */
    public boolean inBackground;
    /**
     * The try-show methods subtract this from SystemClock.uptimeMillis(), so it must be on that
     * clock. It is read from the status observer only in the worker process and otherwise keeps
     * its default of 0.
     */
    public long backgroundTime;
    public PullConfiguration pullConfiguration;
    /**
     * Set to the wall-clock time when message 10065 runs. Every event and request parameter of
     * this run carries it as pull_id.
     */
    public long pullId;
    /**
     * Outcome of the pull_process.lock attempt in initOnApplication. start returns early when this
     * is false.
     */
    public boolean hasFileLock;
    /**
     * Holds pushes waiting their turn in a show chain, keyed by rule id. doRequest fills it and
     * showLocalPushInternalNow reads it. It is created only in start, and nothing in this class
     * removes entries.
     */
    public Map<Long, JSONObject> pushBodyMap;
    /**
     * Lets the body of start run at most once per instance. It stays true even when start then
     * gives up, so a later call cannot retry.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Lets initOnApplication run its body at most once, including when start calls it again in the
     * smp process.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Red-badge rules held back while the app is in the foreground. Every access locks on the list
     * itself, and message 10071 drains it.
     */
    public final List<RedBadgeRule> cachedRedBadges = new ArrayList<>();
    /**
     * Local pushes held back while the app is in the foreground, guarded and drained the same way
     * as cachedRedBadges.
     */
    public final List<JSONObject> cachedLocalPushes = new ArrayList<>();

    /**
     * Sends one pull request synchronously on the calling thread and feeds the outcome straight
     * into the inline callback. apiStrategy is the bitmask of parts being asked for, and requestId
     * identifies this attempt in events. requestRedBadge and requestLocalPush tell the callback
     * which stored times and intervals to update.
     */
    public final void doRequest(final int apiStrategy, final long requestId, long lastRequestTime, long expectCurRequestTime, final boolean requestRedBadge, final boolean requestLocalPush) {
        String isBackground;
        ServiceContainer serviceContainer = ServiceContainer.getInstance();
        // The request service is created lazily with double-checked locking on the container
        // instance, so concurrent first calls share one instance.
        if (ServiceContainer.pullRequestService == null) {
            synchronized (serviceContainer) {
                if (ServiceContainer.pullRequestService == null) {
                    ServiceContainer.pullRequestService = new PullRequestServiceImpl();
                }
            }
        }
        PullRequestService pullRequestService = ServiceContainer.pullRequestService;
        final PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
        PullEventService pullEventService = ServiceContainer.getInstance().getPullEventService();
        // These values describe the request before it is sent; the result event is built
        // separately in the callback.
        long pullId = this.pullId;
        String lastRequestTimeText = String.valueOf(lastRequestTime);
        String expectCurRequestTimeText = String.valueOf(expectCurRequestTime);
        long currentTimeMillis = System.currentTimeMillis();
        int isForeground = this.inBackground ? 0 : 1;
        int isActive = this.pullConfiguration.isActive() ? 1 : 0;
        int sceneId = this.pullConfiguration.getSceneId();
        int triggerType = pullSettings.getTriggerType();
        PullEventServiceImpl pullEventServiceImpl = (PullEventServiceImpl) pullEventService;
        JSONObject eventObject = new JSONObject();
        pullEventServiceImpl.add(eventObject, "pull_id", pullId);
        pullEventServiceImpl.add(eventObject, "request_id", requestId);
        pullEventServiceImpl.add(eventObject, "last_request_time", lastRequestTimeText);
        pullEventServiceImpl.add(eventObject, "expect_cur_request_time", expectCurRequestTimeText);
        pullEventServiceImpl.add(eventObject, "client_time", currentTimeMillis);
        pullEventServiceImpl.add(eventObject, "is_foreground", isForeground);
        pullEventServiceImpl.add(eventObject, "is_active", isActive);
        pullEventServiceImpl.add(eventObject, "scene_id", sceneId);
        pullEventServiceImpl.add(eventObject, "trigger_type", triggerType);
        pullEventServiceImpl.add(eventObject, "api_strategy", apiStrategy);
        // eventObject and the event service go to FeatureCallBack. No event is sent directly from
        // this method.
        PushServiceManager.get().getPushExternalService().getClientFeatureService()
                .getClientFeatureAsync(new FeatureCallBack(pullEventServiceImpl, eventObject));
        // isBackground becomes the is_background parameter. App debug mode below forces it to "1".
        if (this.inBackground) {
            isBackground = "1";
        } else {
            isBackground = "0";
        }
        // Runs synchronously below: onSuccess with the parsed response, or onFailed from the catch
        // block.
        final ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onFailed(Result result) {
                // The failure event reports the last red-badge pull time and success flag 0, plus
                // the code and message when a Result is present.
                long lastPullRedBadgeTime = pullSettings.lastPullRedBadgeTime;
                PullEventService pullEventService = ServiceContainer.getInstance().getPullEventService();
                long pullId = PullServiceImpl.this.pullId;
                String lastPullRedBadgeTimeText = String.valueOf(lastPullRedBadgeTime);
                int isForeground = PullServiceImpl.this.inBackground ? 0 : 1;
                int isActive = PullServiceImpl.this.pullConfiguration.isActive() ? 1 : 0;
                String errorMessage = "";
                if (result != null) {
                    errorMessage = "errorCode:" + result.getCode() + " errorMessage:" + result.getMessage();
                }
                int sceneId = PullServiceImpl.this.pullConfiguration.getSceneId();
                int triggerType = pullSettings.getTriggerType();
                ((PullEventServiceImpl) pullEventService).sendPullResult(pullId, requestId, lastPullRedBadgeTimeText, isForeground, isActive, 0, errorMessage, sceneId, triggerType, apiStrategy);
                // Adds 1800 s to each interval that was part of this request. For example, 3600
                // becomes 5400. Only the localSettings setter is called; the in-memory interval
                // fields that sendDelayTask reads are not assigned here.
                if (requestRedBadge) {
                    long redBadgeInterval = pullSettings.redBadgeRequestIntervalInSecond;
                    pullSettings.localSettings.setPullRedBadgeRequestIntervalInSecond(redBadgeInterval + 1800L);
                }
                if (requestLocalPush) {
                    long localPushInterval = pullSettings.localPushRequestIntervalInSecond;
                    pullSettings.localSettings.setPullLocalPushRequestIntervalInSecond(localPushInterval + 1800L);
                }
                // Falls back to the badge body stored by an earlier allowReuse rule. fromCache
                // true stops tryShowRedBadge from saving it again. An empty or unparsable body
                // shows nothing.
                String redBadgeBody = pullSettings.localSettings.getRedBadgeBody();
                RedBadgeRule redBadgeRule = null;
                if (!TextUtils.isEmpty(redBadgeBody)) {
                    try {
                        redBadgeRule = new RedBadgeRule(new JSONObject(redBadgeBody));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                if (redBadgeRule != null) {
                    PullServiceImpl.this.tryShowRedBadge(redBadgeRule, true);
                }
                Logger2.debug("PullServiceImpl", "request failed, sendDelayTask  for retry");
                // The retry is scheduled from the unchanged last-pull times, so an overdue part
                // waits one full interval.
                PullServiceImpl.this.sendDelayTask(requestRedBadge, requestLocalPush);
            }

            @Override
            public void onSuccess(Object obj) {
                // The response is parsed by the PullConfig constructor. If parsing or any step
                // below throws, the catch in doRequest also calls onFailed.
                PullConfig pullConfig = (PullConfig) obj;
                Logger2.debug("PullServiceImpl", "doRequest success in " + PullServiceImpl.this.pullConfiguration.getProcessName() + " process , response is " + pullConfig.rawJson);
                pullSettings.localSettings.setAbVersion(pullConfig.abVersion);
                long lastPullRedBadgeTime = pullSettings.lastPullRedBadgeTime;
                PullEventService pullEventService = ServiceContainer.getInstance().getPullEventService();
                long pullId = PullServiceImpl.this.pullId;
                String lastPullRedBadgeTimeText = String.valueOf(lastPullRedBadgeTime);
                int isForeground = PullServiceImpl.this.inBackground ? 0 : 1;
                int isActive = PullServiceImpl.this.pullConfiguration.isActive() ? 1 : 0;
                int sceneId = PullServiceImpl.this.pullConfiguration.getSceneId();
                int triggerType = pullSettings.getTriggerType();
                ((PullEventServiceImpl) pullEventService).sendPullResult(pullId, requestId, lastPullRedBadgeTimeText, isForeground, isActive, 1, "success", sceneId, triggerType, apiStrategy);
                long currentTimeMillis = System.currentTimeMillis();
                // Only the parts that were requested get their time and interval updated, both in
                // memory and in localSettings, so the other part keeps its own schedule.
                if (requestRedBadge) {
                    pullSettings.lastPullRedBadgeTime = currentTimeMillis;
                    long redBadgeInterval = pullConfig.redBadgeRequestIntervalInSecond;
                    // A non-positive per-part interval falls back to the shared
                    // requestIntervalInSecond. For example, 0 with a shared 7200 gives 7200.
                    if (redBadgeInterval <= 0) {
                        redBadgeInterval = pullConfig.requestIntervalInSecond;
                    }
                    pullSettings.redBadgeRequestIntervalInSecond = redBadgeInterval;
                    pullSettings.localSettings.setLastPullRedBadgeTime(currentTimeMillis);
                    pullSettings.localSettings.setPullRedBadgeRequestIntervalInSecond(redBadgeInterval);
                    Logger2.debug("PullSettingsService", "[onRequestSuccess] set  RedBadgeRequestInterval to " + redBadgeInterval);
                }
                if (requestLocalPush) {
                    pullSettings.lastPullLocalPushTime = currentTimeMillis;
                    long localPushInterval = pullConfig.localPushRequestIntervalInSecond;
                    // Uses the same fallback as the red-badge interval above.
                    if (localPushInterval <= 0) {
                        localPushInterval = pullConfig.requestIntervalInSecond;
                    }
                    pullSettings.localPushRequestIntervalInSecond = localPushInterval;
                    pullSettings.localSettings.setLastPullLocalPushTime(currentTimeMillis);
                    pullSettings.localSettings.setPullLocalPushRequestIntervalInSecond(localPushInterval);
                    Logger2.debug("PullSettingsService", "[onRequestSuccess] set  LocalPushRequestInterval to " + localPushInterval);
                }
                // Uses the response's badge rule, which may be null and is then ignored. This
                // happens before the push signature check, so a badge is shown even when the
                // pushes are later discarded.
                PullServiceImpl.this.tryShowRedBadge(pullConfig.redBadge, false);
                // the signature check is skipped only when both the response and the app are in debug mode
                if (!pullConfig.debugMode || !AppUtils2.getPushConfiguration().mIsDebugMode) {
                    // With the check active, an empty push string discards every push in the
                    // response, but the next request is still scheduled.
                    if (TextUtils.isEmpty(pullConfig.pushString)) {
                        Logger2.error("PullServiceImpl", "discard cur push body because pullBody.originPushStr is empty");
                        PullServiceImpl.this.sendDelayTask(requestRedBadge, requestLocalPush);
                        return;
                    }
                    String pushString = pullConfig.pushString;
                    String pushSign = pullConfig.pushSign;
                    // Signature verification is delegated to the alliance service; pushString and
                    // pushSign come from the response as they are.
                    boolean verifySign = PushServiceManager.get().getIAllianceService().verifySign(pushString, pushSign);
                    StringBuilder sb = new StringBuilder();
                    if (!verifySign) {
                        Logger2.error("PullServiceImpl", AppUtils2.joinFourStrings(sb, "verifySign failed,contentData is ", pushString, " originPushStr is  signature is ", pushSign));
                    } else {
                        Logger2.debug("PullServiceImpl", AppUtils2.joinFourStrings(sb, "verifySign success,contentData is ", pushString, " originPushStr is  signature is ", pushSign));
                    }
                    if (!verifySign) {
                        Logger2.error("PullServiceImpl", "discard cur push body because pullBody.originPushStr is empty");
                        PullServiceImpl.this.sendDelayTask(requestRedBadge, requestLocalPush);
                        return;
                    }
                }
                List<JSONObject> list = pullConfig.pushContents;
                Logger2.debug("PullServiceImpl", "verifySign success , start parse push data , push count is  " + list.size());
                if (list.size() > 0) {
                    // chain each push to the next one so they are shown one after another
                    for (int index = 0; index < list.size() - 1; index++) {
                        JSONObject push = list.get(index);
                        JSONObject nextPush = list.get(index + 1);
                        // The same gap applies between every pair. For example,
                        // showIntervalInSecond 30 gives 30,000 ms before the next push is tried.
                        long showIntervalInMill = pullConfig.showIntervalInSecond * 1000;
                        try {
                            push.put("next_push_show_interval", showIntervalInMill);
                            push.put("next_rule_id", nextPush.optLong("id"));
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        // Only the second through last pushes are stored, keyed by their id. The
                        // first goes straight to the handler, and the last gets no next_rule_id.
                        PullServiceImpl.this.pushBodyMap.put(Long.valueOf(nextPush.optLong("id")), nextPush);
                    }
                    JSONObject firstPush = list.get(0);
                    // Message 10070 routes the push through tryShowLocalPush, so the background
                    // rules apply to the first push too.
                    Message obtainMessage = PullServiceImpl.this.handler.obtainMessage(10070, firstPush);
                    PullServiceImpl.this.handler.sendMessage(obtainMessage);
                }
                // Reached after a successful parse whether or not any pushes arrived, so the next
                // request for each requested part is always scheduled.
                PullServiceImpl.this.sendDelayTask(requestRedBadge, requestLocalPush);
            }
        };
        PullRequestServiceImpl pullRequestServiceImpl = (PullRequestServiceImpl) pullRequestService;
        Map<String, String> httpCommonParams = PushCommonSupport.getInstance().getPushCommonParamService().getHttpCommonParams();
        // The query parameters come from the pull service registered in the container, not from
        // this instance's fields.
        PullConfiguration pullConfiguration = ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullConfiguration;
        httpCommonParams.put("scene_id", String.valueOf(pullConfiguration.getSceneId()));
        httpCommonParams.put("pull_aid_and_dids", pullConfiguration.getPullAidAndDids());
        String did = pullConfiguration.getDid();
        if (!TextUtils.isEmpty(did)) {
            httpCommonParams.put("device_id", did);
        }
        // The same bitmask passed in as apiStrategy, sent as a decimal string.
        httpCommonParams.put("api_strategy", String.valueOf(apiStrategy));
        httpCommonParams.put("red_badge_strategy", ServiceContainer.getInstance().getPullSettings().onlineSettings.getRedBadgeStrategy());
        httpCommonParams.put("pull_id", String.valueOf(((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullId));
        // The process's background state at the time of the call. It is overwritten below when the
        // app configuration is in debug mode.
        httpCommonParams.put("is_background", isBackground);
        PushCommonConfiguration pushCommonConfiguration = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration();
        // App debug mode forces is_background to "1" whatever isBackground was.
        if (pushCommonConfiguration.mIsDebugMode) {
            httpCommonParams.put("debug_mode", "true");
            httpCommonParams.put("is_background", "1");
        }
        boolean debugModeOn = true;
        // pushDebugMode caches the system property log.tag.push.debug_mode, with -1 meaning not
        // yet read. An empty or non-numeric value becomes 0, and only exactly 1 adds debug_mode
        // here.
        if (PushProcessUtils.pushDebugMode == -1) {
            String debugModeValue = RomUtils.getInstance().get("log.tag.push.debug_mode");
            if (!TextUtils.isEmpty(debugModeValue)) {
                try {
                    PushProcessUtils.pushDebugMode = Integer.parseInt(debugModeValue);
                } catch (Throwable unused) {
                    PushProcessUtils.pushDebugMode = 0;
                }
            } else {
                PushProcessUtils.pushDebugMode = 0;
            }
        }
        if (PushProcessUtils.pushDebugMode != 1) {
            debugModeOn = false;
        }
        if (debugModeOn) {
            httpCommonParams.put("debug_mode", "true");
        }
        // The endpoint path is resolved to a full URL by UrlBuilder.
        String pullUrl = UrlBuilder.buildUrl("/cloudpush/pull_compose_data/");
        NetworkClient.ReqContext reqContext = new NetworkClient.ReqContext();
        // Common parameters are appended to the URL explicitly by buildUrlWithParams on the next
        // line, and this flag is turned off.
        reqContext.addCommonParams = false;
        String buildUrlWithParams = PushProcessUtils.buildUrlWithParams(pullUrl, httpCommonParams);
        try {
            JSONObject requestBody = new JSONObject();
            // The red_badge section is built for this scene. The second argument is true only when
            // the current process is not the worker.
            requestBody.put("red_badge", pullRequestServiceImpl.buildRequestBody(pullConfiguration.getSceneId(), !PushServiceManager.get().getPushExternalService().curIsWorkerProcess(pushCommonConfiguration.mApplication)));
            ArrayList postParams = new ArrayList();
            // The whole JSON body is sent as a single form field named data.
            postParams.add(new Pair("data", requestBody.toString()));
            apiCallback.onSuccess(new PullConfig(NetworkClient.getDefault().post(buildUrlWithParams, postParams, PushProcessUtils.buildHeaders((String) null), reqContext), requestId));
        } catch (Throwable th) {
            // -100 is used when the failure is not an HTTP error; otherwise the HTTP response code
            // is recorded.
            int detailCode = -100;
            if (th instanceof CommonHttpException) {
                detailCode = ((CommonHttpException) th).getResponseCode();
            }
            String message = th.getMessage();
            apiCallback.onFailed(new Result().withCode(-1).withDetailCode(detailCode).withMessage(message));
            Logger2.error("PullRequestServiceImpl", "request pull failed, error is  " + message);
            th.printStackTrace();
        }
    }

    /**
     * Decides once per instance whether this process may run the pull. It starts the pull only for
     * the worker process, and only when a device id is already known. Otherwise start must be
     * called later with a configuration.
     */
    public void initOnApplication() {
        if (this.initialized.compareAndSet(false, true)) {
            PushCommonConfiguration pushCommonConfiguration = AppUtils2.getPushConfiguration();
            String processName = PushProcessUtils.getProcessName(pushCommonConfiguration.mApplication);
            boolean isSmpProcess = PushProcessUtils.isSmpProcess(pushCommonConfiguration.mApplication);
            // In the smp process the worker check is skipped and treated as false.
            boolean curIsWorkerProcess = isSmpProcess ? false : PushServiceManager.get().getPushExternalService().curIsWorkerProcess(pushCommonConfiguration.mApplication);
            if (!isSmpProcess && !curIsWorkerProcess) {
                Logger2.debug("PullServiceImpl", "init for " + processName + " process, not worker or smp , do nothing");
                return;
            }
            ProcessEnum processEnum = PushProcessUtils.getProcessEnum(pushCommonConfiguration.mApplication);
            Logger2.debug("PullServiceImpl", "initOnApplication on " + processEnum.processSuffix + " process");

            // The file locker is a lazily created process-wide singleton, guarded by
            // double-checked locking on its class.
            if (FileLocker.instance == null) {
                synchronized (FileLocker.class) {
                    if (FileLocker.instance == null) {
                        FileLocker.instance = new FileLocker();
                    }
                }
            }
            FileLocker fileLocker = FileLocker.instance;
            Context application = pushCommonConfiguration.mApplication;
            boolean locked = false;
            try {
                // lockAcquired makes the lock attempt happen at most once per process. Later calls
                // just read the stored lockChecked result.
                if (!fileLocker.lockAcquired) {
                    fileLocker.lockAcquired = true;
                    File file = new File(application.getFilesDir(), "pull_process.lock");
                    // A directory at the lock path is removed so a plain file can be created
                    // there. File.delete removes only an empty directory.
                    if (file.isDirectory()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // acquireLock reports whether this process got the lock. Only one process at a
                    // time can hold it, so at most one runs the pull.
                    fileLocker.lockChecked = fileLocker.acquireLock(file);
                    if (Logger.debug()) {
                        Logger.d("FileLockHelper", "isFirstLockFile: sIsFirst = " + fileLocker.lockChecked + "  process = " + PushProcessUtils.getProcessName(application) + file.getPath());
                    }
                }
                locked = fileLocker.lockChecked;
            } catch (Throwable th) {
                th.printStackTrace();
                // Any error while creating or locking the file counts as not locked.
                fileLocker.lockChecked = false;
            }
            this.hasFileLock = locked;
            if (locked) {
                Logger2.debug("PullServiceImpl", "lock success on " + processEnum.processSuffix + " process");
                Logger2.debug("PullServiceImpl", "start: process name is  " + processEnum.processSuffix + " process");
                String did = DidProvider.getInstance().getDid();
                // Reached only in the worker process, where isSmpProcess is false, so the sceneId
                // below is always 1.
                if (!TextUtils.isEmpty(did) && curIsWorkerProcess) {
                    int sceneId = isSmpProcess ? 2 : 1;
                    PullConfiguration pullConfiguration = new PullConfiguration(processEnum.processSuffix, sceneId, did);
                    pullConfiguration.setIsActive(true);
                    // start sets the started flag, so a later start call becomes a no-op.
                    start(pullConfiguration);
                    return;
                }
                return;
            }
            // A process that fails to get the lock does not retry. hasFileLock stays false, and
            // start will refuse to run.
            Logger2.debug("PullServiceImpl", "lock failed on " + processName + " process");
        }
    }

    /**
     * Requests only the local-push part, right away and outside the frequency check. It needs
     * start to have set pullConfiguration and handler.
     */
    public void requestPull() {
        long currentTimeMillis = System.currentTimeMillis();
        // 4112 is 4096 | 16, the two local-push bits that requestPullInternal tests for scenes 2
        // and 1.
        int pullApiStrategy = ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 4112;
        long lastRequestTime = ServiceContainer.getInstance().getPullSettings().lastPullLocalPushTime;
        PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
        long lastLocalPushTime = pullSettings.lastPullLocalPushTime;
        // The expected time is the last pull plus the interval, or 0 if never pulled. For example,
        // last 1,000,000 and interval 600 s give 1,600,000. Both flags pass false for the badge
        // part.
        doRequest(pullApiStrategy, currentTimeMillis, lastRequestTime, lastLocalPushTime != 0 ? (pullSettings.localPushRequestIntervalInSecond * 1000L) + lastLocalPushTime : 0L, false, true);
    }

    /**
     * Decides which parts are due and sends one combined request. force takes the attempt past the
     * strategy and frequency result. Delayed tasks pass true, start passes false.
     */
    public final Result requestPullInternal(boolean force) {
        // Message 10065 calls this with force false, and messages 10066 to 10068 call it with
        // force true.
        int localPushEnabled;
        boolean redBadgeDue;
        boolean localPushDue;
        Logger2.debug("PullServiceImpl", "try requestPullInternal in " + this.pullConfiguration.getProcessName() + " process");
        PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
        Result result = new Result();
        long currentTimeMillis = System.currentTimeMillis();
        int pullApiStrategy = pullSettings.onlineSettings.getPullApiStrategy();
        int sceneId = ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullConfiguration.getSceneId();
        boolean redBadgeEnabled = true;
        // Red badge is enabled by bit 1 in scene 1 or bit 256 in scene 2. Any other scene disables
        // it.
        if (sceneId == 1 ? (pullApiStrategy & 1) != 1 : !(((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullConfiguration.getSceneId() == 2 && (pullApiStrategy & 256) == 256)) {
            redBadgeEnabled = false;
        }
        int pullApiStrategy2 = pullSettings.onlineSettings.getPullApiStrategy();
        // Local push is enabled by bit 16 in scene 1 or bit 4096 in scene 2.
        if (((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullConfiguration.getSceneId() == 1 ? (pullApiStrategy2 & 16) == 16 : (((PullServiceImpl) ServiceContainer.getInstance().getPullService()).pullConfiguration.getSceneId() == 2) && (pullApiStrategy2 & 4096) == 4096) {
            localPushEnabled = 1;
        } else {
            localPushEnabled = 0;
        }
        // A part is due only when more than its interval has passed. For example, interval 3600 s
        // with last pull 3,600,000 ms ago is not yet due. A last time of 0 makes the part due at
        // once.
        if (!redBadgeEnabled || currentTimeMillis - pullSettings.lastPullRedBadgeTime <= pullSettings.redBadgeRequestIntervalInSecond * 1000L) {
            redBadgeDue = false;
        } else {
            redBadgeDue = true;
        }
        if (localPushEnabled == 0 || currentTimeMillis - pullSettings.lastPullLocalPushTime <= pullSettings.localPushRequestIntervalInSecond * 1000L) {
            localPushDue = false;
        } else {
            localPushDue = true;
        }
        // The result code is -1 with a reason, or a mask of the due parts: 1 for red badge and 16
        // for local push.
        if (localPushEnabled == 0 && !redBadgeEnabled) {
            result.withCode(-1);
            result.withMessage("settings of api_strategy is disable");
        } else if (redBadgeDue || localPushDue) {
            result.withCode((redBadgeDue ? 1 : 0) | (localPushDue ? 16 : 0));
        } else {
            result.withCode(-1);
            result.withMessage("frequency controlled");
        }
        if (result.allowRequestPull() || force) {
            Logger2.debug("PullServiceImpl", "requestPullInternal in " + this.pullConfiguration.getProcessName() + " process");
            // A configuration created without a device id is activated and given one as soon as
            // one is known.
            if (!this.pullConfiguration.isActive()) {
                String did = DidProvider.getInstance().getDid();
                if (!TextUtils.isEmpty(did)) {
                    Logger2.debug("PullServiceImpl", "requestPullInternal in " + this.pullConfiguration.getProcessName() + " process: update isActive from false to true , and change did from " + this.pullConfiguration.getDid() + " to " + did);
                    this.pullConfiguration.setIsActive(true);
                    this.pullConfiguration.setDid(did);
                }
            }
            boolean requestLocalPush;
            // A due local push still has to pass the client-intelligence gate of the local push
            // handler.
            if (result.allowRequestLocalPush()) {
                ServiceContainer serviceContainer = ServiceContainer.getInstance();
                if (ServiceContainer.localPushService == null) {
                    synchronized (serviceContainer) {
                        if (ServiceContainer.localPushService == null) {
                            ServiceContainer.localPushService = new LocalPushHandler();
                        }
                    }
                }
                LocalPushHandler localPushService = (LocalPushHandler) ServiceContainer.localPushService;
                if (!localPushService.mLocalPushClientIntelligenceSettingsModel.enableClientIntelligenceLocalPush) {
                    Logger2.debug("ClientIntelligenceLocalPushServiceImpl", "allow request local push because enableClientIntelligenceLocalPush is false");
                    requestLocalPush = true;
                } else if (!localPushService.mIClientIntelligenceService.curIsHighCtr()) {
                    int tryTimes = localPushService.mHasTryCheckClientStatusTimes;
                    if (tryTimes > 0) {
                        Logger2.debug("ClientIntelligenceLocalPushServiceImpl", "not allow request local push because cur is not  High Ctr,and not check client status because mHasTryCheckClientStatusTimes is   " + localPushService.mHasTryCheckClientStatusTimes);
                    } else {
                        localPushService.mHasTryCheckClientStatusTimes = tryTimes + 1;
                        Logger2.debug("ClientIntelligenceLocalPushServiceImpl", "not allow request local push because cur is not  High Ctr, check client status after " + localPushService.mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill + " mill");
                        localPushService.handler.removeMessages(2091561);
                        localPushService.handler.sendEmptyMessageDelayed(2091561, localPushService.mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill);
                    }
                    requestLocalPush = false;
                } else {
                    Logger2.debug("ClientIntelligenceLocalPushServiceImpl", "allow request local push because cur is High Ctr");
                    requestLocalPush = true;
                }
            } else {
                requestLocalPush = false;
            }
            boolean requestRedBadge = result.allowRequestRedBadge();
            // When both parts are requested, the red-badge times below overwrite the local-push
            // ones in the request parameters.
            long expectCurRequestTime = 0L;
            long lastRequestTime;
            int apiStrategy;
            if (requestLocalPush) {
                // Keeps only the local-push bits of the current strategy.
                apiStrategy = ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 4112 | 0;
                lastRequestTime = ServiceContainer.getInstance().getPullSettings().lastPullLocalPushTime;
                PullSettings pullSettings2 = ServiceContainer.getInstance().getPullSettings();
                long lastLocalPushTime = pullSettings2.lastPullLocalPushTime;
                if (lastLocalPushTime != 0L) {
                    expectCurRequestTime = pullSettings2.localPushRequestIntervalInSecond * 1000L + lastLocalPushTime;
                }
            } else {
                apiStrategy = 0;
                expectCurRequestTime = 0L;
                lastRequestTime = 0L;
            }
            if (requestRedBadge) {
                // 257 is 256 | 1, the red-badge bits. They are OR-ed into any local-push bits.
                apiStrategy |= ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 257;
                lastRequestTime = ServiceContainer.getInstance().getPullSettings().lastPullRedBadgeTime;
                PullSettings pullSettings3 = ServiceContainer.getInstance().getPullSettings();
                long lastRedBadgeTime = pullSettings3.lastPullRedBadgeTime;
                expectCurRequestTime = lastRedBadgeTime != 0L ? pullSettings3.redBadgeRequestIntervalInSecond * 1000L + lastRedBadgeTime : 0L;
            }
            // Nothing is requested, and no follow-up task is scheduled on this path.
            if (apiStrategy == 0) {
                result.withCode(-1);
                result.withMessage("not request because needRequestLocalPush is false and needRequestRedBadge is false");
                return result;
            }
            // The request id is the wall-clock time and is also returned in the result for the
            // pull_start event.
            long requestId = System.currentTimeMillis();
            result.withRequestId(requestId);
            doRequest(apiStrategy, requestId, lastRequestTime, expectCurRequestTime, requestRedBadge, requestLocalPush);
        } else {
            Logger2.debug("PullServiceImpl", "not requestPullInternal in " + this.pullConfiguration.getProcessName() + " process because " + result.getMessage());
            // Each flag passed is the negation of the matching allow check on the result.
            sendDelayTask(!result.allowRequestRedBadge(), !result.allowRequestLocalPush());
        }
        return result;
    }

    /**
     * Schedules the next request per part, with the delay being the time left until last +
     * interval. Example: interval 3600 s and 600,000 ms already passed gives 3,000,000. An overdue
     * part waits one full interval.
     */
    public final void sendDelayTask(boolean requestRedBadge, boolean requestLocalPush) {
        // A part whose flag is false, or whose interval is 0, ends up with delay 0 and gets no
        // message.
        long currentTimeMillis = System.currentTimeMillis();
        PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
        long redBadgeDelay;
        if (requestRedBadge) {
            long lastRedBadgeTime = pullSettings.lastPullRedBadgeTime;
            redBadgeDelay = pullSettings.redBadgeRequestIntervalInSecond * 1000L;
            long nextRedBadgeTime = lastRedBadgeTime + redBadgeDelay;
            if (currentTimeMillis < nextRedBadgeTime) {
                redBadgeDelay = nextRedBadgeTime - currentTimeMillis;
            }
        } else {
            redBadgeDelay = 0L;
        }
        long localPushDelay;
        if (requestLocalPush) {
            long lastLocalPushTime = pullSettings.lastPullLocalPushTime;
            localPushDelay = pullSettings.localPushRequestIntervalInSecond * 1000L;
            long nextLocalPushTime = lastLocalPushTime + localPushDelay;
            if (currentTimeMillis < nextLocalPushTime) {
                localPushDelay = nextLocalPushTime - currentTimeMillis;
            }
        } else {
            localPushDelay = 0L;
        }
        // Delays that match after integer division by 10 are merged into one message 10066 using
        // the larger delay. For example, 3,000,004 and 3,000,009 both give 300,000. Otherwise each
        // part gets its own message.
        if (redBadgeDelay > 0 && localPushDelay > 0 && redBadgeDelay / 10 == localPushDelay / 10) {
            Logger2.debug("PullServiceImpl", "start next request task in " + this.pullConfiguration.getProcessName() + " process after " + redBadgeDelay + " mill because expectNextRequestRedBadgeInterval == expectNextRequestLocalPushInterval");
            this.handler.sendEmptyMessageDelayed(10066, Math.max(redBadgeDelay, localPushDelay));
        } else {
            if (redBadgeDelay > 0) {
                Logger2.debug("PullServiceImpl", "start next request task in " + this.pullConfiguration.getProcessName() + " process after " + redBadgeDelay + " mill for RedBadge");
                this.handler.sendEmptyMessageDelayed(10067, redBadgeDelay);
            }
            if (localPushDelay > 0) {
                Logger2.debug("PullServiceImpl", "start next request task in " + this.pullConfiguration.getProcessName() + " process after " + localPushDelay + " mill for LocalPush");
                this.handler.sendEmptyMessageDelayed(10068, localPushDelay);
            }
        }
    }

    /**
     * Shows one local push now unless it has expired, then schedules the next push in its chain,
     * even when this one was skipped.
     */
    public final void showLocalPushInternalNow(JSONObject pushBody) {
        long arriveTime = pushBody.optLong("arrive_time");
        int validIntervalInMill = pushBody.optInt("valid_interval_in_second") * 1000;
        // A push expires once arrive_time plus valid_interval_in_second × 1000 is behind the
        // clock. For example, arrive 1,000,000 with 60 s is still shown at 1,050,000. Missing
        // fields read as 0, which counts as expired.
        if (validIntervalInMill + arriveTime < System.currentTimeMillis()) {
            Logger2.error("PullServiceImpl", "localPush  not show in " + this.pullConfiguration.getProcessName() + " process because cur message is expired! arriveTimeForLocalPush is " + arriveTime + " validIntervalInMill is " + validIntervalInMill);
        } else {
            // Only in scene 2, the requested notification channel is replaced by the valid one
            // returned for it.
            if (this.pullConfiguration.getSceneId() == 2) {
                String channelId = pushBody.optString("notify_channel");
                String validChannelId = PushServiceManager.get().getPushExternalService()
                        .checkAndGetValidChannelId(AppUtils2.getPushConfiguration().mApplication, channelId);
                if (!TextUtils.equals(validChannelId, channelId)) {
                    Logger2.error("PullServiceImpl", "update local push channel id from " + channelId + " to " + validChannelId);
                    try {
                        pushBody.put("notify_channel", validChannelId);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // pull_id, request_id and ab_version are merged into ttpush_event_extra, overwriting
            // those keys and keeping any others. A failure in the merge still lets the push be
            // shown.
            JSONObject eventExtra = new JSONObject();
            try {
                eventExtra.put("pull_id", this.pullId);
                eventExtra.put("request_id", pushBody.optLong("request_id"));
                eventExtra.put("ab_version", ServiceContainer.getInstance().getPullSettings().localSettings.getAbVersion());
                Logger2.debug("PullServiceImpl", "showLocalPushInternalNow in " + this.pullConfiguration.getProcessName() + " process , pushBodyJsonObject is " + pushBody.toString());
                try {
                    JSONObject ttpushEventExtra = pushBody.optJSONObject("ttpush_event_extra");
                    if (ttpushEventExtra == null) {
                        ttpushEventExtra = new JSONObject();
                    }
                    Iterator<String> iterator = eventExtra.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ttpushEventExtra.put(key, eventExtra.get(key));
                    }
                    pushBody.put("ttpush_event_extra", ttpushEventExtra);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
                // The push is shown with type 2, and the body is changed in place above.
                PushServiceManager.get().getPushExternalService().showPush(pushBody, 2, null);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // Fields are absent on the last push in a chain, so the id reads as 0 and the lookup
        // usually finds nothing.
        long nextRuleId = pushBody.optLong("next_rule_id");
        long nextPushShowInterval = pushBody.optLong("next_push_show_interval");
        JSONObject nextPushBody = this.pushBodyMap.get(nextRuleId);
        if (nextPushBody == null) {
            return;
        }
        Message message = this.handler.obtainMessage(10070, nextPushBody);
        Logger2.debug("PullServiceImpl", "show local push in " + this.pullConfiguration.getProcessName() + " process after " + nextPushShowInterval + " mill for " + nextPushBody.toString());
        // The next push re-enters tryShowLocalPush after the chain gap and goes through the
        // background checks again.
        this.handler.sendMessageDelayed(message, nextPushShowInterval);
    }

    /**
     * Applies a badge count and records when and how often it was shown. A count of -1 is treated
     * as 0, and any other count at or below 0 is ignored.
     */
    public final void showRedBadgeInternalNow(RedBadgeRule redBadgeRule) {
        int count = redBadgeRule.content;
        if (count <= 0 && count != -1) {
            Logger2.error("PullServiceImpl", "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
        } else {
            if (count == -1) {
                redBadgeRule.content = 0;
            }
            Logger2.debug("PullServiceImpl", "showRedBadgeInternalNow, ruleId is " + redBadgeRule.ruleId);
            PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
            BadgeTimeParams badgeTimeParams = pullSettings.getRedBadgeTimeParams();
            // showTimes counts shows per calendar day. It resets when the previous show was not
            // today, so the first show of a day stores 1.
            if (!DateUtils.isToday(badgeTimeParams.lastShowTime)) {
                badgeTimeParams.showTimes = 0;
            }
            badgeTimeParams.showTimes++;
            // The previous show time moves to lastLastShowTime before the current time is stored,
            // and the record is saved as a string.
            badgeTimeParams.lastLastShowTime = badgeTimeParams.lastShowTime;
            badgeTimeParams.lastShowTime = System.currentTimeMillis();
            pullSettings.localSettings.setRedBadgeTimeParams(badgeTimeParams.toString());
            PullEventService pullEventService = ServiceContainer.getInstance().getPullEventService();
            long pullId = this.pullId;
            long requestId = redBadgeRule.json.optLong("request_id");
            long ruleId = redBadgeRule.ruleId;
            int badgeNumber = redBadgeRule.content;
            int isForeground = !this.inBackground ? 1 : 0;
            int active = this.pullConfiguration.isActive() ? 1 : 0;
            int sceneId = this.pullConfiguration.getSceneId();
            int triggerType = ServiceContainer.getInstance().getPullSettings().getTriggerType();
            PullEventServiceImpl pullEventServiceImpl = (PullEventServiceImpl) pullEventService;
            JSONObject eventObject = new JSONObject();
            pullEventServiceImpl.add(eventObject, "red_badge_is_open", 1);
            pullEventServiceImpl.add(eventObject, "rule_id", ruleId);
            pullEventServiceImpl.add(eventObject, "pull_id", pullId);
            pullEventServiceImpl.add(eventObject, "request_id", requestId);
            pullEventServiceImpl.add(eventObject, "badge_number", badgeNumber);
            pullEventServiceImpl.add(eventObject, "show_type", "request_v2");
            pullEventServiceImpl.add(eventObject, "is_foreground", isForeground);
            pullEventServiceImpl.add(eventObject, "is_active", active);
            pullEventServiceImpl.add(eventObject, "scene_id", sceneId);
            pullEventServiceImpl.add(eventObject, "trigger_type", triggerType);
            pullEventServiceImpl.sendEvent(false, "red_badge_show", eventObject);
            // The count is applied after the red_badge_show event is sent, using the possibly
            // rewritten content.
            PushServiceManager.get().getIRedBadgeExternalService().applyCount(AppUtils2.getPushConfiguration().mApplication, redBadgeRule.content);
        }
    }

    /**
     * Starts the pull thread once, but only if this process holds the file lock and the strategy
     * enables a part for the scene. The scene id is saved in both the locked and unlocked cases.
     */
    public void start(PullConfiguration pullConfiguration) {
        StringBuilder sb;
        String reason;
        boolean compareAndSet = this.started.compareAndSet(false, true);
        if (compareAndSet) {
            // In the smp process, start itself attempts the lock, because initOnApplication does
            // not start the pull there.
            if (PushProcessUtils.isSmpProcess(AppUtils2.getPushConfiguration().mApplication)) {
                initOnApplication();
            }
            if (!this.hasFileLock) {
                Logger2.error("PullServiceImpl", "start for " + pullConfiguration.getProcessName() + " process, LockEd failed, do nothing");
                PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
                int sceneId = pullConfiguration.getSceneId();
                pullSettings.localSettings.setSceneIdV2(sceneId);
                return;
            }
            PullSettings pullSettings2 = ServiceContainer.getInstance().getPullSettings();
            int sceneId2 = pullConfiguration.getSceneId();
            pullSettings2.localSettings.setSceneIdV2(sceneId2);
            Logger2.debug("PullServiceImpl", "LockEdSuccess in " + pullConfiguration.getProcessName() + " process, try start");
            PullSettings pullSettings3 = ServiceContainer.getInstance().getPullSettings();
            JSONObject settingsFromCompose = pullConfiguration.getSettingsFromCompose();
            // An api_strategy in the compose settings overrides the stored strategy before the
            // check below. A missing value, read as -1, leaves it unchanged.
            if (settingsFromCompose != null) {
                int optInt = settingsFromCompose.optInt("api_strategy", -1);
                settingsFromCompose.optString("red_badge_strategy");
                if (optInt != -1) {
                    pullSettings3.onlineSettings.setPullApiStrategy(optInt);
                }
            }
            PullSettings pullSettings4 = ServiceContainer.getInstance().getPullSettings();
            int sceneId3 = pullConfiguration.getSceneId();
            // compareAndSet is reused as the permission flag. Scene 1 needs bit 1 or 16, and scene
            // 2 needs bit 256 or 4096.
            if ((sceneId3 == 1 && (((pullSettings4.onlineSettings.getPullApiStrategy() & 1) == 1) || ((pullSettings4.onlineSettings.getPullApiStrategy() & 16) == 16))) || (sceneId3 == 2 && (((pullSettings4.onlineSettings.getPullApiStrategy() & 256) == 256) || ((pullSettings4.onlineSettings.getPullApiStrategy() & 4096) == 4096)))) {
                compareAndSet = true;
            } else {
                compareAndSet = false;
            }
            if (compareAndSet) {
                Logger2.debug("PullServiceImpl", "start on " + pullConfiguration.getProcessName() + " process success");
                // The configuration and push map are set before the thread starts, so handleMsg
                // never sees them null.
                this.pullConfiguration = pullConfiguration;
                this.pushBodyMap = new HashMap<>();
                HandlerThread handlerThread = new HandlerThread("pullThread");
                this.handlerThread = handlerThread;
                handlerThread.start();
                this.handler = new WeakHandler(this.handlerThread.getLooper(), this);
                // The first pull runs on the new thread rather than the caller's.
                this.handler.sendEmptyMessage(10065);
                return;
            }
            sb = new StringBuilder("start for ");
            sb.append(pullConfiguration.getProcessName());
            reason = " process, isAllowUseNewApi is false, do nothing";
        } else {
            sb = new StringBuilder("start for ");
            sb.append(pullConfiguration.getProcessName());
            reason = " process, has started , do nothing";
        }
        sb.append(reason);
        Logger2.debug("PullServiceImpl", sb.toString());
    }

    @Override
    public void handleMsg(Message message) {
        switch (message.what) {
            case 10065: {
                // Only the worker process reads real foreground state. Other processes always
                // count as in the background.
                if (PushServiceManager.get().getPushExternalService()
                        .curIsWorkerProcess(AppUtils2.getPushConfiguration().mApplication)) {
                    this.inBackground = AppStatusObserverForChildProcess.getIns().isInBackGround();
                    this.backgroundTime = AppStatusObserverForChildProcess.getIns().getBackGroundTime();
                } else {
                    this.inBackground = true;
                }
                Logger2.debug("PullServiceImpl", "start for " + this.pullConfiguration.getProcessName() + " process, register observer to ActivityLifecycleObserver , mIsInBackGround:" + this.inBackground + " mBackGroundTime:" + this.backgroundTime);
                // The observer is registered on every start, after the initial state is read.
                AppStatusObserverForChildProcess.getIns().addObserver(new AppStatusObserver(this));
                Logger2.debug("PullServiceImpl", "start for " + this.pullConfiguration.getProcessName() + " process, try lock success, start pull");
                this.pullId = System.currentTimeMillis();
                PushCommonConfiguration configuration = AppUtils2.getPushConfiguration();
                // Scene 2 makes sure the default notification channel exists before any push from
                // this run can be shown.
                if (this.pullConfiguration.getSceneId() == 2) {
                    PushServiceManager.get().getPushExternalService().createDefaultChannel(configuration.mApplication);
                }
                Result result = requestPullInternal(false);
                PullEventService pullEventService = ServiceContainer.getInstance().getPullEventService();
                long pullId = this.pullId;
                long requestId = result.getRequestId();
                int sceneId = this.pullConfiguration.getSceneId();
                // The pull_start event records whether a request was allowed and the reason from
                // the result.
                int isRequest = result.allowRequestPull() ? 1 : 0;
                String reason = result.getMessage();
                int active = this.pullConfiguration.isActive() ? 1 : 0;
                PullEventServiceImpl pullEventServiceImpl = (PullEventServiceImpl) pullEventService;
                JSONObject eventObject = new JSONObject();
                pullEventServiceImpl.add(eventObject, "pull_id", pullId);
                pullEventServiceImpl.add(eventObject, "request_id", requestId);
                pullEventServiceImpl.add(eventObject, "is_request", isRequest);
                pullEventServiceImpl.add(eventObject, "reason", reason);
                pullEventServiceImpl.add(eventObject, "scene_id", sceneId);
                pullEventServiceImpl.add(eventObject, "is_active", active);
                pullEventServiceImpl.sendEvent(false, "pull_start", eventObject);
                break;
            }
            case 10066:
            case 10067:
            case 10068:
                requestPullInternal(true);
                break;
            // fromCache is false here, so a reusable rule is saved again when retried.
            case 10069:
                tryShowRedBadge((RedBadgeRule) message.obj, false);
                break;
            case 10070:
                tryShowLocalPush((JSONObject) message.obj);
                break;
            case 10071: {
                // retry the items cached while the app was in the foreground
                Object[] redBadges;
                // Each list is copied and cleared under its lock before retrying. A retry made
                // while still in the foreground adds back to the same list, which would break
                // iteration over the live list.
                synchronized (this.cachedRedBadges) {
                    redBadges = this.cachedRedBadges.toArray();
                    this.cachedRedBadges.clear();
                }
                for (Object redBadge : redBadges) {
                    tryShowRedBadge((RedBadgeRule) redBadge, false);
                }
                Object[] localPushes;
                synchronized (this.cachedLocalPushes) {
                    localPushes = this.cachedLocalPushes.toArray();
                    this.cachedLocalPushes.clear();
                }
                for (Object localPush : localPushes) {
                    tryShowLocalPush((JSONObject) localPush);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Decides whether a push may show now, must wait for the background, or must wait longer in
     * the background. Shown pushes go on to showLocalPushInternalNow.
     */
    public void tryShowLocalPush(JSONObject pushBody) {
        Logger2.debug("PullServiceImpl", "try showLocalPush in " + this.pullConfiguration.getProcessName() + " process ,pushBodyJsonObject is  " + pushBody.toString());
        int showIntervalAfterBackground = pushBody.optInt("show_interval_after_background_in_second");
        // -1 means the push may show even in the foreground. Any other negative value also skips
        // the checks and shows it.
        if (showIntervalAfterBackground == -1) {
            Logger2.debug("PullServiceImpl", "localPush tryShow in " + this.pullConfiguration.getProcessName() + " process because cur localPush allow tryShow on foreground");
        } else {
            // For example, 300 s becomes 300,000 ms. A missing field reads as 0, which still
            // requires the background but then shows at once.
            long showIntervalInMill = showIntervalAfterBackground * 1000;
            Logger2.debug("PullServiceImpl", "localPush tryShow in " + this.pullConfiguration.getProcessName() + " process, showIntervalAfterBackgroundInMill is " + showIntervalInMill + " mill , mIsInBackGround is " + this.inBackground);
            if (showIntervalInMill >= 0L) {
                // In the foreground the push is cached, and only message 10071 tries it again.
                if (!this.inBackground) {
                    Logger2.debug("PullServiceImpl", "localPush  not tryShow in " + this.pullConfiguration.getProcessName() + " process because cur localPush need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    synchronized (this.cachedLocalPushes) {
                        this.cachedLocalPushes.add(pushBody);
                        return;
                    }
                }
                // For example, 120,000 ms in the background with a 300,000 ms requirement gives a
                // 180,000 ms delay before message 10070 retries.
                long backgroundInterval = SystemClock.uptimeMillis() - this.backgroundTime;
                if (backgroundInterval < showIntervalInMill) {
                    long delay = showIntervalInMill - backgroundInterval;
                    Logger2.debug("PullServiceImpl", "localPush  will tryShow in " + this.pullConfiguration.getProcessName() + " process after  " + delay + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                    Message message = this.handler.obtainMessage(10070, pushBody);
                    this.handler.sendMessageDelayed(message, delay);
                    return;
                }
                Logger2.debug("PullServiceImpl", "localPush tryShow in " + this.pullConfiguration.getProcessName() + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
            }
        }
        showLocalPushInternalNow(pushBody);
    }

    /**
     * Like tryShowLocalPush, but for badge rules. fromCache true marks a rule loaded from stored
     * settings, which is not saved again.
     */
    public void tryShowRedBadge(RedBadgeRule redBadgeRule, boolean fromCache) {
        if (redBadgeRule == null) {
            Logger2.debug("PullServiceImpl", "redBadge will not be show in " + this.pullConfiguration.getProcessName() + " process because redBadgeBody is null");
            return;
        }
        Logger2.debug("PullServiceImpl", "try tryShowRedBadge in " + this.pullConfiguration.getProcessName() + " process ,redBadgeBody.allowReUse is  " + redBadgeRule.allowReuse);
        // A reusable rule is stored so that a later failed request can show it again through
        // onFailed.
        if (!fromCache && redBadgeRule.allowReuse == 1) {
            PullSettings pullSettings = ServiceContainer.getInstance().getPullSettings();
            String body = redBadgeRule.toString();
            if (!TextUtils.isEmpty(body)) {
                pullSettings.localSettings.setRedBadgeBody(body);
            }
        }
        long showIntervalAfterBackground = redBadgeRule.showIntervalAfterBackgroundInSecond;
        StringBuilder sb;
        String reason;
        if (showIntervalAfterBackground == -1L) {
            sb = new StringBuilder("redBadge tryShow in ");
            sb.append(this.pullConfiguration.getProcessName());
            reason = " process because cur redBadge allow tryShow on foreground";
        } else {
            long showIntervalInMill = showIntervalAfterBackground * 1000L;
            // Unlike local pushes, a wait of 0 shows the badge at once even in the foreground,
            // because only a positive wait enables the background checks.
            if (showIntervalInMill > 0L) {
                if (!this.inBackground) {
                    Logger2.debug("PullServiceImpl", "redBadge  not tryShow in " + this.pullConfiguration.getProcessName() + " process because cur redBadge need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    synchronized (this.cachedRedBadges) {
                        this.cachedRedBadges.add(redBadgeRule);
                        return;
                    }
                }
                // The remaining wait is the required time minus the time already spent in the
                // background, and message 10069 retries after it.
                long backgroundInterval = SystemClock.uptimeMillis() - this.backgroundTime;
                if (backgroundInterval < showIntervalInMill) {
                    Message message = this.handler.obtainMessage(10069, redBadgeRule);
                    long delay = showIntervalInMill - backgroundInterval;
                    Logger2.debug("PullServiceImpl", "redBadge  will tryShow in " + this.pullConfiguration.getProcessName() + " process after  " + delay + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                    this.handler.sendMessageDelayed(message, delay);
                    return;
                }
                sb = new StringBuilder("redBadge tryShow in ");
                sb.append(this.pullConfiguration.getProcessName());
                reason = " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill";
            } else {
                sb = new StringBuilder("redBadge tryShow in ");
                sb.append(this.pullConfiguration.getProcessName());
                reason = " process because app is in background and showIntervalAfterBackgroundInMill <= 0";
            }
        }
        sb.append(reason);
        Logger2.debug("PullServiceImpl", sb.toString());
        // Reached for -1, for a non-positive wait, or after enough time in the background.
        showRedBadgeInternalNow(redBadgeRule);
    }
}
