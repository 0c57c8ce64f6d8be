/*
 * Drives the collapsing header of the forum profile page from the app bar's scroll offset. Each
 * call turns the offset into a fraction from 0 to 1. It uses that fraction to lift, slide and
 * shrink the avatar, to lift, slide and shrink the name toward the toolbar title, and to fade the
 * listed views. Both interpolators on the activity must be set before the first offset change.
 * toolbarOffset and halfScreenWidth are read on every call.
 */
package app.assistant.ui.events;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class ForumProfileOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ActivityForumProfileBinding binding;

    public final List hideWhenCollapseViews;

    public final ForumProfileActivity activity;

    public final float headerWidth;

    public ForumProfileOffsetListener(ActivityForumProfileBinding activityForumProfileBinding, List list, ForumProfileActivity forumProfileActivity, float width) {
        this.binding = activityForumProfileBinding;
        this.hideWhenCollapseViews = list;
        this.activity = forumProfileActivity;
        this.headerWidth = width;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ActivityForumProfileBinding activityForumProfileBinding = this.binding;
        Iterable<View> iterable = this.hideWhenCollapseViews;
        ForumProfileActivity forumProfileActivity = this.activity;
        float width = this.headerWidth;
        Intrinsics.checkNotNullParameter(activityForumProfileBinding, "$viewBinding");
        Intrinsics.checkNotNullParameter(iterable, "$needHideWhenCollapseWidgets");
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // How far the app bar is collapsed, from 0 (expanded) to 1 (collapsed)
        float fraction = Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange());
        // verticalOffset runs from 0 down to minus the scroll range, so e.g. -150 with a range of
        // 300 gives a fraction of 0.5.
        ImageView imageView = activityForumProfileBinding.ivAvatar;
        // The avatar's full lift is 60dp rounded to whole pixels and negative so it moves up; at
        // density 3 that is -180px.
        float avatarShift = -Math.round(forumProfileActivity.getResources().getDisplayMetrics().density * 60);
        Interpolator interpolator = forumProfileActivity.avatarInterpolator;
        if (interpolator != null) {
            // Subtracting verticalOffset cancels the app bar's own scroll, so only the
            // interpolated lift shows; at offset -150, an interpolated 0.75 and a lift of -180
            // give -135 + 150 = 15.
            imageView.setTranslationY(interpolator.getInterpolation(fraction) * avatarShift - (float) verticalOffset);
            // The avatar slides left by half the header width minus halfScreenWidth, scaled by the
            // fraction; e.g. width 1080 and halfScreenWidth 300 at fraction 1 give -(540 - 300) =
            // -240.
            imageView.setTranslationX(-(width / 2.0f - forumProfileActivity.halfScreenWidth) * fraction);
            float expanded = 1.0f - fraction;
            // Scale runs linearly from 1 when expanded to 0.6 when collapsed; at fraction 0.5 it
            // is 0.8.
            imageView.setScaleX((expanded * 0.4f) + 0.6f);
            imageView.setScaleY((expanded * 0.4f) + 0.6f);
            TextView textView = activityForumProfileBinding.tvName;
            // The name shrinks from 16sp to 14sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - (fraction * 2));
            // The name lifts by up to 112dp, computed like the avatar's lift but with its own
            // interpolator.
            float titleShift = -Math.round(forumProfileActivity.getResources().getDisplayMetrics().density * 112);
            Interpolator titleInterpolator = forumProfileActivity.titleInterpolator;
            if (titleInterpolator != null) {
                textView.setTranslationY(titleInterpolator.getInterpolation(fraction) * titleShift - (float) verticalOffset);
                // The name's horizontal target is toolbarOffset, the title's measured pivot, so at
                // full collapse it moves by -(width/2 - toolbarOffset).
                textView.setTranslationX(-(width / 2.0f - forumProfileActivity.toolbarOffset) * fraction);
                for (View view : iterable) {
                    // The listed views only change alpha, reaching fully transparent at full
                    // collapse; their visibility is not changed.
                    view.setAlpha(1.0f - fraction);
                }
                return;
            }
            // Without the title interpolator the call throws, after the avatar and the name size
            // have already been updated.
            Intrinsics.throwUninitializedPropertyAccessException("accelerateInterpolator");
            throw null;
        }
        // Without the avatar interpolator nothing is changed and the call throws.
        Intrinsics.throwUninitializedPropertyAccessException("decelerateInterpolator");
        throw null;
    }
}
