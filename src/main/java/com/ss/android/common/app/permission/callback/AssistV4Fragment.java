package com.ss.android.common.app.permission.callback;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment subclass that overrides only the permission-result callback and view teardown. Each
 * result is handed to onRequestPermissionsResult, a late-initialized property: a result that comes
 * before it is set throws.
 */
public final class AssistV4Fragment extends Fragment {

    public Function3<Integer, String[], int[], Unit> onRequestPermissionsResult;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Argument checks run before the superclass callback sees the result arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Function3<Integer, String[], int[], Unit> callback = this.onRequestPermissionsResult;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onRequestPermissionsResult");
            throw null;
        }
        callback.invoke(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
