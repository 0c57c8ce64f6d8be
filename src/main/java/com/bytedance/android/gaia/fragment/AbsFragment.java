package com.bytedance.android.gaia.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.BaseAppInterceptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Base fragment of the gaia pages: permission results go to BaseAppInterceptor, and isViewValid
 * tells whether the fragment's view still shows.
 */
public class AbsFragment extends Fragment {
    public boolean isViewValid() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing() && getView() != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Function4<Fragment, Integer, String[], int[], Unit> notification =
                BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification();
        if (notification != null) {
            notification.invoke(this, requestCode, permissions, grantResults);
        }
    }
}
