/*
 * Base for the app's fragments; it passes permission results to the standard Fragment handling,
 * then reads the host activity without using it.
 */
package com.bytedance.mpaas.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getActivity();
    }
}
