/*
 * Receives incoming IM messages and hands some of them to the notification service. The IM SDK
 * calls `onGetMessage` with a batch. Batches from any source other than 0, and null or empty
 * batches, are dropped after logging. The rest go through two filters, not-self first and then
 * non-system, and each message that passes both is given to the `INotificationProcessor` service.
 * Every other observer callback is empty.
 */
package app.im;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.model.LocalPropertyItem;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.ReceiveMsgExtra;
import com.bytedance.im.core.model.SendMsgMetrics;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.im.notification.INotificationProcessor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class GlobalMessageObserver implements IMessageObserver {
    /**
     * Single shared instance. The class has no state, so one observer can be registered for the
     * whole process.
     */
    public static final GlobalMessageObserver instance = new GlobalMessageObserver();

    /**
     * This callback and the others down to `onUpdateMessage` do nothing, so adds, deletes,
     * recalls, sends, loads and updates cause no notification work here.
     */
    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onAddMessage(int i, Message message) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onClearMessage(String str, boolean z) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onDelMessage(Message message) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> map, Map<String, List<LocalPropertyItem>> map2) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onLoadNewer(List<Message> list, boolean z) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onLoadOlder(List<Message> list, boolean z) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onQueryMessage(List<Message> list, int i, String str) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onRecallMessage(Message message) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onSendMessage(int i, Message message, SendMsgMetrics sendMsgMetrics) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onSendMessageAsyncResp(Message message, boolean z) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onSendModifyPropertyMsg(int i, ModifyMsgPropertyMsg modifyMsgPropertyMsg) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onUpdateMessage(List<Message> list, Map<String, Map<String, String>> map, int i) {
    }

    @Override // com.bytedance.im.core.model.IMessageObserver
    public void onGetMessage(List<Message> list, int i, ReceiveMsgExtra receiveMsgExtra) {
        // The size is logged as null when the list is null, so this line cannot throw on a null
        // batch.
        Logger.i("GlobalMessageObserver", "onGetMessage from source " + i + " size:" + (list == null ? null : Integer.valueOf(list.size())) + ' ' + receiveMsgExtra);
        // Only source 0 goes on to notification; a batch from any other source is logged above and
        // nothing more.
        if (i != 0) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only messages from other users that are not system messages are passed on for notification
        Iterator it = SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(list), NotSelfMessageFilter.instance), NonSystemMessageFilter.instance).iterator();
        while (it.hasNext()) {
            // The service is looked up again for every message that passes, rather than once per
            // batch.
            ServiceManager.getService(INotificationProcessor.class).onReceive((Message) it.next());
        }
    }
}
