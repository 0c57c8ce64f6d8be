/*
 * A shared state-update function that sets the first flag of a BleConnectViewModel.UiState to
 * false. It keeps the current failed flag and raw error reason, so an earlier failure stays in the
 * state.
 */
package app.connect.ble.state;

import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetConnectingState extends Lambda implements Function1 {
    /**
     * Holds no fields, so this single instance serves every update.
     */
    public static final ResetConnectingState INSTANCE = new ResetConnectingState();

    public ResetConnectingState() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        BleConnectViewModel.UiState uiState = (BleConnectViewModel.UiState) o;
        Intrinsics.checkNotNullParameter(uiState, "$this$updateState");
        return uiState.copy(false, uiState.failed, uiState.rawErrorReason);
    }
}
