package app.assistant.ui.events;

import androidx.compose.runtime.internal.StabilityInferred;

import outline.StringOutline;

@StabilityInferred(parameters = 0)
public final class PendingPayRedirectAction {
    public final String eventName;
    public final String redirectUrl;
    public final String uuid;

    public PendingPayRedirectAction(String redirectUrl, String uuid, String eventName) {
        // All three fields are rejected when null; equals and hashCode rely on that.
        u.x.c.n_2.e(redirectUrl, "redirectUrl");
        u.x.c.n_2.e(uuid, "uuid");
        u.x.c.n_2.e(eventName, "eventName");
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
        if (!u.x.c.n_2.a(this.redirectUrl, pendingPayRedirectAction.redirectUrl)) {
            return false;
        }
        if (!u.x.c.n_2.a(this.uuid, pendingPayRedirectAction.uuid)) {
            return false;
        }
        if (!u.x.c.n_2.a(this.eventName, pendingPayRedirectAction.eventName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes redirectUrl, uuid and eventName using multiplier 31; changing a field here
        // requires the same change in equals.
        return this.eventName.hashCode() + StringOutline.hashWith(this.uuid, this.redirectUrl.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringOutline.newBuilder("PendingPayRedirectAction(redirectUrl=");
        builder.append(this.redirectUrl);
        builder.append(", uuid=");
        builder.append(this.uuid);
        builder.append(", eventName=");
        return StringOutline.appendAndClose(builder, this.eventName, ')');
    }
}
