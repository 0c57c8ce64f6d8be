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
    private Context mContext;

    public SuperToast(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * i is a string resource id, and an unknown id throws NotFoundException.
     */
    public static SuperToast makeText(Context context, int i, int i2) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(i), i2);
    }

    /**
     * The icon starts hidden. Only setIcon shows it, so toasts without an icon keep a text-only
     * layout.
     */
    public static SuperToast makeText(Context context, CharSequence charSequence, int i) {
        SuperToast superToast = new SuperToast(context);
        View inflate = View.inflate(context, R.layout.popup_toast_test, null);
        inflate.setBackgroundResource(R.drawable.bg_slide_toast);
        inflate.findViewById(R.id.icon).setVisibility(View.GONE);
        superToast.setView(inflate);
        ((TextView) inflate.findViewById(R.id.text)).setText(charSequence);
        superToast.setDuration(i);
        return superToast;
    }

    /**
     * Always uses zero x and y offsets.
     */
    public void setGravity(int i) {
        super.setGravity(i, 0, 0);
    }

    public void setIcon(@DrawableRes int i) {
        setIcon(this.mContext.getResources().getDrawable(i));
    }

    /**
     * Needs the view built by makeText. Throws if there is no view or it has no R.id.icon. A null
     * drawable hides the icon, but the animation still runs.
     */
    public void setIcon(Drawable drawable) {
        View view = getView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.icon);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(drawable != null ? 0 : View.GONE);
                AnimatorSet animatorSet = new AnimatorSet();
                // Scales X and Y together from 0 to 1 over 500 ms with the same spring, so the
                // icon pops in evenly.
                ValueAnimator duration = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f).setDuration(500L);
                duration.setInterpolator(new SpringInterpolator(0.78f));
                ValueAnimator duration2 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.0f).setDuration(500L);
                duration2.setInterpolator(new SpringInterpolator(0.78f));
                animatorSet.play(duration).with(duration2);
                animatorSet.start();
                return;
            }
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
}
