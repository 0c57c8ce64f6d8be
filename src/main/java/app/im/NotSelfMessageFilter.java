/*
 * Predicate for a Kotlin sequence filter. It keeps a `Message` only when its sender differs from
 * the uid that the current IM client bridge reports.
 */
package app.im;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.model.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotSelfMessageFilter extends Lambda implements Function1 {
    public static final NotSelfMessageFilter instance = new NotSelfMessageFilter();

    public NotSelfMessageFilter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Message message = (Message) obj;
        // The uid is read from the bridge on every call, so the check always follows whoever is
        // logged in when the batch arrives.
        return message.getSender() != IMClient.inst().getBridge().getUid();
    }
}
