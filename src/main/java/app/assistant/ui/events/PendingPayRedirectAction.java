/*
 * Immutable value holding a redirect URL prefix, a uuid and an event name, each checked non-null
 * in the constructor. Equality compares all three fields, and the hash and the toString text are
 * built from all three as well. UrlOverrideHandler reads these fields to match an intercepted
 * payment redirect and to build the event it sends.
 */
package app.assistant.ui.events;

import androidx.compose.runtime.internal.StabilityInferred;

import app.util.AppUtils2;

@StabilityInferred(parameters = 0)
public final class PendingPayRedirectAction {
    public final String eventName;
    public final String redirectUrl;
    public final String uuid;

    /**
     * The parameter order is redirectUrl, uuid, eventName, which differs from the field
     * declaration order above.
     */
    public PendingPayRedirectAction(String redirectUrl, String uuid, String eventName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(redirectUrl, "redirectUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uuid, "uuid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
        this.redirectUrl = redirectUrl;
        this.uuid = uuid;
        this.eventName = eventName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingPayRedirectAction)) {
            return false;
        }
        PendingPayRedirectAction pendingPayRedirectAction = (PendingPayRedirectAction) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.redirectUrl, pendingPayRedirectAction.redirectUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uuid, pendingPayRedirectAction.uuid)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.eventName, pendingPayRedirectAction.eventName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from redirectUrl.hashCode() * 31, passes uuid to the helper with multiplier 31,
        // then adds eventName's hash. Because all three fields take part, objects that are equal
        // get equal hashes.
        return this.eventName.hashCode() + AppUtils2.hashString(this.uuid, this.redirectUrl.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils2.newBuilderWith("PendingPayRedirectAction(redirectUrl=");
        builder.append(this.redirectUrl);
        builder.append(", uuid=");
        builder.append(this.uuid);
        builder.append(", eventName=");
        // The helper receives eventName and the closing ')' character to finish the text.
        return AppUtils2.appendStringCharOnly(builder, this.eventName, ')');
    }
}
