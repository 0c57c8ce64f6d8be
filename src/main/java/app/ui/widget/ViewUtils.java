/*
 * Static view helpers: Glide image and avatar loading, a toast and a snackbar from string
 * resources through the global UI manager, and a grow animation on both axes. They keep no state.
 */
package app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.mpaas.share.R;
import com.bytedance.quasavex.design.GlobalUIManager;

import app.social.core.ScaleAnimListener;
import app.social.core.SineInterpolator;

public final class ViewUtils {

    public static void loadImage(Context context, String path, ImageView imageView) {
        // Glide is bound to the application context, so the request follows the app's lifecycle
        // rather than an activity's and is not cleared when the activity stops.
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(Context context, ImageView imageView, String path) {
        // The argument order differs from loadImage, with the view before the path. The avatar
        // shows a placeholder while loading, caches both original and transformed images on disk,
        // and is cropped to a circle.
        Glide.with(context.getApplicationContext()).load(path)
                .placeholder(R.drawable.ic_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void showToast(Context context, @StringRes int text, int duration) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        GlobalUIManager.showToast(context.getString(text));
    }

    public static void playScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        // Both axes grow from 1.0 to 1.4 over 350 ms with the same interpolator, and
        // play(...).with(...) starts them together so the view scales evenly.
        ValueAnimator animation1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.4f).setDuration(350);
        animation1.setInterpolator(new SineInterpolator(4));
        ValueAnimator animation2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.4f).setDuration(350);
        animation2.setInterpolator(new SineInterpolator(4));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animation1).with(animation2);
        animatorSet.addListener(new ScaleAnimListener());
        animatorSet.start();
    }

    /**
     * 弹snackbar
     */
    public static void showSnackbar(Context context, @StringRes int text) {
        // Unlike showToast there is no null check here, so the context must be non-null.
        GlobalUIManager.showSnackbar(context.getString(text));
    }
}
