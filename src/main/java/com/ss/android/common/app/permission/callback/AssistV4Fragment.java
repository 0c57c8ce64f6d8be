package com.ss.android.common.app.permission.callback;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment subclass that overrides only the permission-result callback and view teardown.
 */
public final class AssistV4Fragment extends Fragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Argument checks run before the superclass callback sees the result arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Intrinsics.throwUninitializedPropertyAccessException("onRequestPermissionsResult");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
