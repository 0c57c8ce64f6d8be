/*
 * A Toast subclass that shows a custom layout with a text view and an icon that starts hidden, and
 * can later show that icon with a springy scale-in animation. makeText builds the view, so setIcon
 * works only on toasts that hold a view with an icon ImageView, such as those made by makeText.
 * The stored context is used only to resolve drawable resources.
 */
package com.bytedance.mediachooser.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.bytedance.mediachooser.baseui.animation.SpringInterpolator;
import com.bytedance.mediachooser.R;

@Deprecated
public class SuperToast extends Toast {
    /**
     * Kept so setIcon(int) can resolve drawables, which keeps the given Context referenced for as
     * long as the toast lives.
     */
    private Context mContext;

    public SuperToast(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * resId is a string resource id, and an unknown id throws NotFoundException.
     */
    public static SuperToast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static SuperToast makeText(Context context, CharSequence text, int duration) {
        SuperToast superToast = new SuperToast(context);
        // The layout must contain views with the ids icon and text. The icon starts GONE, so a
        // text-only toast leaves no empty space for an image.
        View toastView = View.inflate(context, R.layout.popup_toast_test, null);
        toastView.setBackgroundResource(R.drawable.bg_slide_toast);
        toastView.findViewById(R.id.icon).setVisibility(View.GONE);
        superToast.setView(toastView);
        ((TextView) toastView.findViewById(R.id.text)).setText(text);
        superToast.setDuration(duration);
        return superToast;
    }

    /**
     * Drops the offset arguments of Toast.setGravity and always passes 0, 0.
     */
    public void setGravity(int gravity) {
        super.setGravity(gravity, 0, 0);
    }

    public void setIcon(@DrawableRes int resId) {
        // Uses Resources.getDrawable without a theme; an unknown id throws NotFoundException.
        setIcon(this.mContext.getResources().getDrawable(resId));
    }

    public void setIcon(Drawable drawable) {
        View view = getView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.icon);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                // A null drawable hides the icon again, yet the scale animation below still runs
                // on the hidden view.
                imageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
                AnimatorSet animatorSet = new AnimatorSet();
                // Both axes scale from 0 to full size over 500 ms with the same spring
                // interpolator, and they play together, so the icon grows evenly.
                ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f).setDuration(500L);
                scaleXAnimator.setInterpolator(new SpringInterpolator(0.78f));
                ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.0f).setDuration(500L);
                scaleYAnimator.setInterpolator(new SpringInterpolator(0.78f));
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                animatorSet.start();
                return;
            }
            // Reached when the view has no icon ImageView. The throw below covers a toast with no
            // view at all, and both use the same message.
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
}
