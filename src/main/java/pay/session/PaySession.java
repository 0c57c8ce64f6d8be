package pay.session;

import android.app.Activity;

import app.cashier.state.PayDataHolder;

import java.util.ArrayList;

/**
 * The running payment: its pages are the activities in PayDataHolder.activities.
 */
public final class PaySession {
    private PaySession() {
    }

    /** Ends the payment: every page of it closes. */
    public static void finish() {
        for (Activity activity : new ArrayList<>(PayDataHolder.activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        PayDataHolder.activities.clear();
    }
}
