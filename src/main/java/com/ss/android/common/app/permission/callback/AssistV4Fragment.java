package com.ss.android.common.app.permission.callback;

import androidx.fragment.app.Fragment;

import u.x.c.n_2;

/**
 * Fragment subclass that overrides only the permission-result callback and view teardown.
 */
public final class AssistV4Fragment extends Fragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        n_2.f(permissions, "permissions");
        n_2.f(grantResults, "grantResults");
        // Argument checks run before the superclass callback sees the result arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        n_2.o("onRequestPermissionsResult");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
