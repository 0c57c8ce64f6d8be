/*
 * Decides which mirror-casting page to show once a check reports a success flag and a message. On
 * success, with the activity alive, it hides the loading indicator and the action bar, stores the
 * content container as the activity's rootView, and then puts one fragment into fragment_content
 * with the intent extras as its arguments. The choice comes from MirrorCastingHelper: the
 * permission check page unless all permissions are granted and the casting page was shown before;
 * then the accessibility check page while accessibility is off; otherwise the casting page. A
 * failed result changes nothing.
 */
package app.mirror.callback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.AccessibilityCheckFragment;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.PermissionCheckFragment;

import app.mirror.casting.MirrorCastingHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MirrorCastingPermissionCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final MirrorCastingActivity activity;

    public MirrorCastingPermissionCallback(MirrorCastingActivity mirrorCastingActivity) {
        // Arity 2, for the Boolean flag and the String message.
        super(2);
        this.activity = mirrorCastingActivity;
    }

    @Override
    public Unit invoke(Boolean success, String message) {
        Fragment fragment;
        FragmentTransaction beginTransaction;
        String tag;
        // Unboxing means a null success flag throws a NullPointerException here.
        boolean isSuccess = success.booleanValue();
        // The message is only null-checked and is never read afterwards.
        Intrinsics.checkNotNullParameter(message, "$noName_1");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            if (isSuccess) {
                GlobalUIManager.hideLoading();
                ViewGroup actionbar = this.activity.commonActionbar;
                if (actionbar != null) {
                    // The action bar is hidden but keeps its layout space.
                    actionbar.setVisibility(View.INVISIBLE);
                    MirrorCastingActivity mirrorCastingActivity = this.activity;
                    if (!mirrorCastingActivity.isFinishing() && !mirrorCastingActivity.isDestroyed()) {
                        View contentView = mirrorCastingActivity.findViewById(R.id.fragment_content);
                        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.fragment_content)");
                        // rootView is set before any fragment is chosen, so it is in place
                        // whichever page ends up shown.
                        mirrorCastingActivity.rootView = contentView;
                        // Extras may be null, in which case the chosen fragment gets null
                        // arguments.
                        Bundle extras = mirrorCastingActivity.getIntent().getExtras();
                        MirrorCastingHelper mirrorCastingHelper = MirrorCastingHelper.INSTANCE;
                        // Any missing permission skips the preference check and leads straight to
                        // the permission check page.
                        if (mirrorCastingHelper.isAllPermissionsGranted()) {
                            SharedPreferences sharedPreferences = MirrorCastingHelper.sharedPreferences;
                            if (sharedPreferences != null) {
                                // The flag defaults to false, so with no stored value isFirstShow
                                // is true and the permission check page is shown.
                                boolean isFirstShow = !sharedPreferences.getBoolean("hadMirrorCastingShow", false);
                                Logger.i("MirrorCastingHelper", Intrinsics.stringPlus("isFirstShowPermission: ", Boolean.valueOf(isFirstShow)));
                                if (!isFirstShow) {
                                    // Worked case: with the stored flag true and accessibility
                                    // off, the result is AccessibilityCheckFragment; with
                                    // accessibility on, it is MirrorCastingFragment.
                                    if (!mirrorCastingHelper.isAccessibilityEnabled()) {
                                        fragment = new AccessibilityCheckFragment();
                                        fragment.setArguments(extras);
                                        beginTransaction = mirrorCastingActivity.getSupportFragmentManager().beginTransaction();
                                        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
                                        tag = "AccessibilityCheckFragment";
                                    } else {
                                        fragment = new MirrorCastingFragment();
                                        fragment.setArguments(extras);
                                        String fromNotification = mirrorCastingActivity.fromNotification;
                                        // An unset fromNotification throws as an uninitialized
                                        // property instead of being treated as not coming from a
                                        // notification.
                                        if (fromNotification == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("isFromNotification");
                                            throw null;
                                        } else if (Intrinsics.areEqual(fromNotification, "1")) {
                                            Bundle arguments = fragment.getArguments();
                                            // Arguments are null when the intent had no extras,
                                            // and then enterFrom is not recorded.
                                            if (arguments != null) {
                                                arguments.putString("enterFrom", "mirror_reminder");
                                            }
                                            beginTransaction = mirrorCastingActivity.getSupportFragmentManager().beginTransaction();
                                            Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
                                            tag = "MirrorCastingFragment";
                                        } else {
                                            beginTransaction = mirrorCastingActivity.getSupportFragmentManager().beginTransaction();
                                            Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
                                            tag = "MirrorCastingFragment";
                                        }
                                    }
                                    // The tag lets the fragment be found later by that name, and
                                    // the back-stack entry lets Back return to the prior content.
                                    beginTransaction.replace(R.id.fragment_content, fragment, tag);
                                    beginTransaction.addToBackStack(null);
                                    beginTransaction.commit();
                                    // The permission check page is only shown when it is still needed
                                    return Unit.INSTANCE;
                                }
                            } else {
                                // A null shared preferences object throws rather than falling back
                                // to the permission page.
                                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                                throw null;
                            }
                        }
                        // Reached when some permission is missing or the casting page has not been
                        // shown before.
                        fragment = new PermissionCheckFragment();
                        fragment.setArguments(extras);
                        beginTransaction = mirrorCastingActivity.getSupportFragmentManager().beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
                        tag = "PermissionCheckFragment";
                        beginTransaction.replace(R.id.fragment_content, fragment, tag);
                        beginTransaction.addToBackStack(null);
                        beginTransaction.commit();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commonActionbar");
                    throw null;
                }
            }
            // A false success flag ends here with no UI change, which leaves any loading indicator
            // as it was.
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
