/*
 * Shows a React Native component in a full-screen dialog by placing a PicoRNFragment into the
 * dialog's own layout. Each time the view is created, the route params from the arguments get a
 * new random KEY_COMPONENT_ID. They then become the child fragment's launch options, next to the
 * "Friend" component name.
 */
package com.quasavex.assistant.friend.react;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quasavex.assistantphone.global.R;

import app.util.AppUtils2;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class RNPopupContainer extends DialogFragment {
    public RNPopupContainer() {
        super(R.layout.fragment_rn_popup_container);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the full-screen theme is applied here, before
        // the dialog is built.
        setStyle(0, R.style.Dialog_FullScreen);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction()");
        // Lets the fragment manager reorder and merge the operations in this transaction.
        beginTransaction.setReorderingAllowed(true);
        Bundle arguments = getArguments();
        Bundle bundle = arguments == null ? null : arguments.getBundle("rn_route_params");
        Fragment picoRNFragment = new PicoRNFragment();
        Bundle makeStringBundle = AppUtils2.makeStringBundle("arg_component_name", "Friend");
        if (bundle != null) {
            // The UUID is written into the arguments' own bundle, so it changes whenever the view
            // is recreated. Without route params the launch options are null, and the fragment's
            // component id stays null.
            bundle.putString("KEY_COMPONENT_ID", UUID.randomUUID().toString());
        }
        makeStringBundle.putBundle("arg_launch_options", bundle);
        picoRNFragment.setArguments(makeStringBundle);
        beginTransaction.add(R.id.fragment_container_view_for_popup, picoRNFragment);
        // commit() is asynchronous, so the fragment is added when the transaction executes, not
        // before commit returns.
        beginTransaction.commit();
    }
}
