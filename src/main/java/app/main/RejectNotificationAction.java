/*
 * Shared action for the reject choice of the allow notification prompt. It only reports a reject
 * interaction and returns Unit.
 */
package app.main;

import app.analytics2.EventReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RejectNotificationAction implements Function0 {
    public static final RejectNotificationAction instance = new RejectNotificationAction();

    @Override
    public final Object invoke() {
        EventReporter.reportInteraction("allow_notification_popup_interaction", "reject");
        return Unit.INSTANCE;
    }
}
