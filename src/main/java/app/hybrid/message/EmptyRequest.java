/*
 * Event subclass that adds no fields of its own to `BaseEvent`.
 */
package app.hybrid.message;

import app.pay.sdk.base.event.BaseEvent;

public final class EmptyRequest extends BaseEvent {
}
