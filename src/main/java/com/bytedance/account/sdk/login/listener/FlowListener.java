/*
 * Basic callbacks for a flow's start, its success with a result Bundle, and its cancellation.
 */
package com.bytedance.account.sdk.login.listener;

import android.os.Bundle;

public interface FlowListener {
    void onFlowStart();

    void onFlowSuccess(Bundle info);

    void onFlowCancel();
}
