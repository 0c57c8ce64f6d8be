/*
 * Connects the IM SDK to this app. Identity comes from `AppInfo`, the tracker service and the
 * login service. Outgoing IM commands are sent over the websocket channel, and HTTP requests run
 * on a background pool. The init, pull and token callbacks only write log lines. `send` builds a
 * `MessageInfo`, adds locale and test-environment headers, and only forwards it when the websocket
 * reports a connection.
 */
package app.im.audio;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.common.wschannel.WsChannelSdk;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.client.AbsImClientBridge;
import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.sugar.wsclient.model.MessageInfo;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;

import app.bootstrap.TestModeManager;
import app.bootstrap.TestModeUtils;
import app.im.http.HttpRequestExecutor;
import app.im.http.HttpRequestTask;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppUtils2;
import kotlin.text.StringsKt;

public final class ImClientBridge extends AbsImClientBridge {
    public final DefaultExtendMsgHandler extendMsgHandler = new DefaultExtendMsgHandler();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Override
    public boolean canShowConversation(Conversation conversation) {
        // A conversation is hidden while it is still waiting for info, once it is dissolved, or
        // while its core info is null.
        return (conversation.isWaitingInfo() || conversation.isDissolved() || conversation.getCoreInfo() == null) ? false : true;
    }

    @Override
    public int getAppId() {
        String aid;
        AppInfo instatnce = AppInfo.getInstatnce();
        // A missing `AppInfo`, a null aid, or an aid that is not a decimal int all give 0. For
        // example, "1234" gives 1234 and "abc" gives 0.
        if (instatnce != null && (aid = instatnce.getAid()) != null) {
            Integer intOrNull = StringsKt.toIntOrNull(aid);
            return intOrNull == null ? 0 : intOrNull.intValue();
        }
        return 0;
    }

    @Override
    public String getDeviceId() {
        return ServiceManager.getService(IBdtrackerService.class).getDeviceId();
    }

    @Override
    public IExtendMsgHandler getExtendMsgHandler() {
        return this.extendMsgHandler;
    }

    @Override
    public int getImAppId() {
        // The IM app id is the same value as `getAppId`.
        return getAppId();
    }

    @Override
    public String getSecUid() {
        return "sec_uid";
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public long getUid() {
        // A user id that is not numeric, such as an empty string, gives uid 0.
        Long longOrNull = StringsKt.toLongOrNull(ServiceManager.getService(IServiceLogin.class).getUserId());
        if (longOrNull == null) {
            return 0L;
        }
        return longOrNull.longValue();
    }

    @Override
    public boolean isMainProcess() {
        // The bridge always reports itself as running in the main process.
        return true;
    }

    @Override
    public boolean isNetAvailable() {
        return NetworkUtils.isNetworkAvailable(IMClient.inst().getContext());
    }

    @Override
    public boolean isWsConnected() {
        String aid = AppInfo.getInstatnce().getAid();
        // Unlike `getAppId`, this uses `Integer.parseInt`, so a null or non-numeric aid throws
        // instead of falling back to 0.
        return WsChannelSdk.isWsConnected(Integer.parseInt(aid));
    }

    @Override
    public void onIMInitPageResult(int inboxType, long from, long to) {
        StringBuilder newBuilderThree = AppUtils2.newBuilderThree("onIMInitPageResult:(\" $", inboxType, " \") from ");
        // `SimpleDateFormat.format` accepts a `Long` as epoch milliseconds and renders it in the
        // device's default time zone.
        newBuilderThree.append((Object) this.timeFormat.format(Long.valueOf(from)));
        newBuilderThree.append(" to ");
        newBuilderThree.append((Object) this.timeFormat.format(Long.valueOf(to)));
        Logger.i("ClientBridgeImpl", newBuilderThree.toString());
    }

    @Override
    public void onIMInitResult(int inboxType, int status) {
        String statusName;
        // Maps status codes 0 to 3 to names for the log. Any other code is logged as "unknown".
        if (status == 0) {
            statusName = "start";
        } else if (status == 1) {
            statusName = "error";
        } else if (status == 2) {
            statusName = "success";
        } else {
            statusName = status != 3 ? "unknown" : "already init";
        }
        Logger.i("ClientBridgeImpl", "onIMInitResult: " + statusName);
    }

    @Override
    public void onLocalPush(List<Message> list) {
    }

    @Override
    public void onPullMsg(int inboxType, int reason) {
        String prefix;
        // Reasons 5 and 7 are logged as a completed pull; every other reason uses the plain
        // prefix.
        if (reason != 5 && reason != 7) {
            prefix = "onPullMsg inboxType: ";
        } else {
            prefix = "onPullMsg Completed inboxType: ";
        }
        Logger.i("ClientBridgeImpl", prefix + inboxType + ",reason:" + reason);
    }

    @Override
    public void onTokenInvalid(int inboxType) {
        Logger.e("ClientBridgeImpl", "onTokenInvalid: " + inboxType);
    }

    @Override
    public void send(int cmd, long seqId, String payloadType, byte[] payload) {
        // The service value is one of two fixed constants, chosen by BOE mode. The payload type
        // fills two of the constructor's string slots.
        MessageInfo messageInfo = new MessageInfo(seqId, 0L, TestModeManager.isBoeMode() ? 20270 : 20347, 1, payloadType, payloadType, payload, cmd);
        messageInfo.addHeaders("Locale", Locale.getDefault().toLanguageTag());
        // Environment headers are added only in BOE or pre-release mode.
        if (TestModeUtils.isBoeMode() || TestModeUtils.isPreReleaseMode()) {
            String runModeEnv = TestModeUtils.getRunModeEnv();
            boolean hasRunModeEnv = true;
            // A null or empty run-mode env leaves out the `x-tt-env` header.
            if (runModeEnv == null || runModeEnv.length() == 0) {
                hasRunModeEnv = false;
            }
            if (hasRunModeEnv) {
                messageInfo.addHeaders("x-tt-env", TestModeUtils.getRunModeEnv());
            }
            if (TestModeUtils.isPreReleaseMode()) {
                messageInfo.addHeaders("x-use-ppe", "1");
            }
        }
        // When the websocket is not connected, the command is logged and dropped. Nothing here
        // queues it or tries again.
        if (isWsConnected()) {
            String aid = AppInfo.getInstatnce().getAid();
            // Copies each `MessageInfo` field into the channel message. It also adds `cmd` and
            // `seq_id` as text headers.
            WsChannelMsg.Builder msgHeader = WsChannelMsg.Builder.create(Integer.parseInt(aid)).setLogId(messageInfo.getLogid()).setService(messageInfo.getService()).setMethod(messageInfo.getMethod()).setPayload(messageInfo.getPayload()).setPayloadType(messageInfo.getPayloadType()).setPayloadEncoding(messageInfo.getPayloadEncoding()).setSeqId(messageInfo.getSeqid()).addMsgHeader("cmd", String.valueOf(messageInfo.getCmd())).addMsgHeader("seq_id", String.valueOf(messageInfo.getSeqid()));
            Map<String, String> headers = messageInfo.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Headers with empty values are skipped. For example, an empty locale tag is
                    // not sent.
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        msgHeader.addMsgHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            WsChannelSdk.sendPayload(msgHeader.build());
            return;
        }
        Logger.e("ClientBridgeImpl", "sendMessage failed, isWsConnected=false");
    }

    @Override
    public void sendHttp(HttpRequest httpRequest, HttpCallback httpCallback) {
        HttpRequestExecutor httpRequestExecutor = HttpRequestExecutor.instance;
        if (httpRequest == null) {
            // A null request fails at once, on the caller's thread, with code -1000 and empty
            // strings.
            httpCallback.onFailure(new IllegalArgumentException("request cannot be null"), "", "", -1000);
        } else {
            // Non-null requests run on the `ThreadPlus` pool, so the callback arrives on a
            // background thread.
            ThreadPlus.submitRunnable(new HttpRequestTask(httpRequest, httpCallback));
        }
    }
}
