/*
 * Predicate for a Kotlin sequence filter. It keeps a `Message` only when its type is not the SDK's
 * system message type.
 */
package app.im;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonSystemMessageFilter extends Lambda implements Function1 {
    public static final NonSystemMessageFilter instance = new NonSystemMessageFilter();

    public NonSystemMessageFilter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Message message = (Message) obj;
        // Returns a boxed Boolean, as `Function1.invoke` requires. True means the message is kept.
        return message.getMsgType() != MessageType.MESSAGE_TYPE_SYSTEM.getValue();
    }
}
