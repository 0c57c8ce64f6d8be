/*
 * A state-update function for BleConnectViewModel.UiState that marks a BLE connection attempt as
 * failed. It copies the state with the first flag false, failed set to true, and the captured raw
 * reason as the error text.
 */
package app.connect.ble.state;

import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FailedConnectingState extends Lambda implements Function1 {
    /**
     * Copied unchanged into each new state that invoke produces.
     */
    public final String rawReason;

    public FailedConnectingState(String rawReason) {
        super(1);
        this.rawReason = rawReason;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        BleConnectViewModel.UiState uiState = (BleConnectViewModel.UiState) o;
        Intrinsics.checkNotNullParameter(uiState, "$this$updateState");
        return uiState.copy(false, true, this.rawReason);
    }
}
