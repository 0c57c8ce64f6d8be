/*
 * Base MVP activity that wraps its content view in a slide-back container and keeps that container
 * in step with the activity. The ISlideBack is created lazily through BaseAppInterceptor's creator
 * on first use, then reused. Content creation attaches to it, finish forwards to it, and slideable
 * reads and writes delegate to it. Touch dispatch turns sliding off during mouse input when
 * GaiaConfig requests it, and restores the earlier state once other input arrives.
 */
package com.bytedance.android.gaia.activity.slideback.mvp;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity;
import com.bytedance.android.gaia.activity.slideback.ISlideBack;
import com.bytedance.android.gaia.activity.slideback.ISlideContext;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class SSMvpSlideBackActivity<P extends MvpPresenter> extends SSMvpActivity<P> implements ISlideContext {
    private ISlideBack mSlideBack;
    /**
     * Holds the slideable state saved on the first mouse event of a run; hasInitPreState marks
     * that a saved value is waiting to be restored.
     */
    private boolean prevSlideAble = true;
    private boolean hasInitPreState = false;
    private static final String TAG = "SlideActivity";

    /**
     * True only when every bit of source is present. A touchscreen event shares the pointer class
     * bit but lacks the mouse bits, so it fails.
     */
    private boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * Mouse input turns sliding off when the config asks for it. The slideable state is saved
     * on the first mouse event of a run, and the next non-mouse event restores that saved value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isFromSource(event, InputDevice.SOURCE_MOUSE) && GaiaConfig.disableSlideBackWhenUseMouse()) {
            if (!hasInitPreState) {
                hasInitPreState = true;
                prevSlideAble = isSlideable();
            }
            setSlideable(false);
        } else {
            if (hasInitPreState) {
                setSlideable(prevSlideAble);
                hasInitPreState = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        // The activity finishes first, then the slide-back container is told to finish.
        super.finish();
        getSlideBack().finish();
    }


    @Override
    @NonNull
    public View onCreateContentView(View contentView) {
        // The superclass's content view is passed through attach and the result is returned in its
        // place.
        return getSlideBack().attach(super.onCreateContentView(contentView));
    }

    @Override
    public ISlideBack getSlideBack() {
        if (mSlideBack == null) {
            mSlideBack = BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
        }
        return mSlideBack;
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    public void setSlideable(boolean slideable) {
        getSlideBack().setSlideable(slideable);
    }
}
