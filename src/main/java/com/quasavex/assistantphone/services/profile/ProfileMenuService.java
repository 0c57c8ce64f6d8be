/*
 * Implements the profile menu's report action. reportPopup builds a RepostDialogFragment, loads
 * its report items with the argument 2, and attaches a RepostDialogCallback bound to that same
 * fragment before showing it.
 */
package com.quasavex.assistantphone.services.profile;

import android.app.Activity;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.apilayer.profile.IProfileMenuService;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;

import app.forum.report.RepostDialogCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;

@StabilityInferred(parameters = 0)
public final class ProfileMenuService implements IProfileMenuService {
    /**
     * Stability value read by Compose for this class; the Companion below has no members.
     */
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    @Override
    public void reportPopup(Activity activity) {
        RepostDialogFragment repostDialogFragment = new RepostDialogFragment();
        repostDialogFragment.loadReportItems(2);
        repostDialogFragment.listener = new RepostDialogCallback(repostDialogFragment);
        // Only a FragmentActivity can host the fragment, so for any other Activity the dialog is
        // built but never shown.
        if (activity instanceof FragmentActivity) {
            repostDialogFragment.showFromActivity((FragmentActivity) activity);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
