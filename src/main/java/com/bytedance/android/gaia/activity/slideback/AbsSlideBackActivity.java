/*
 * An activity base that wraps its content view in a slide-back handler and forwards slideability,
 * finish and attach calls to it. The handler is built on first use of getSlideBack from a creator
 * function held by BaseAppInterceptor. When GaiaConfig asks for it, touch dispatch turns sliding
 * off while mouse events arrive and restores the earlier state on the next other event.
 * mStatusStopped records whether onStop has run since the last onStart.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.GaiaConfig;
import com.bytedance.android.gaia.activity.AbsActivity;

public abstract class AbsSlideBackActivity extends AbsActivity implements ISlideContext {

    private static final String TAG = "SlideActivity";

    private ISlideBack mSlideBack;

    /**
     * Public flag that is true between onStop and the next onStart, and false before the first
     * stop.
     */
    public boolean mStatusStopped = false;

    private boolean prevSlideAble = true;

    private boolean hasInitPreState = false;

    /**
     * True only when every bit of source is set in the event's source mask; a partial overlap does
     * not count.
     */
    private boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    public ISlideBack createSlideBack() {
        // Called at most once per instance, through getSlideBack, so overriding it replaces the
        // handler for the whole activity.
        return BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isFromSource(ev,InputDevice.SOURCE_MOUSE) && GaiaConfig.disableSlideBackWhenUseMouse()){
            // Only the first mouse event of a run records the slideable state, so later mouse events don't
            // overwrite it with false. The next non-mouse event restores that saved state once and
            // clears the flag.
            if(!hasInitPreState){
                hasInitPreState = true;
                prevSlideAble = isSlideable();
            }
            setSlideable(false);
        }else{
            if(hasInitPreState){
                setSlideable(prevSlideAble);
                hasInitPreState = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // getSlideBack builds the handler here if nothing has used it yet.
        getSlideBack().finish();
    }

    @Override
    public @NonNull ISlideBack getSlideBack() {
        // Whichever caller comes first builds the handler: onCreateContentView, a touch event or
        // finish. Every later call reuses that instance.
        if (mSlideBack == null) {
            mSlideBack = createSlideBack();
        }
        return mSlideBack;
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    @Override
    public View onCreateContentView(View contentView) {
        // The base class's content view goes to the handler, and whatever attach returns becomes
        // the content view, so the slide container wraps the layout.
        return getSlideBack().attach(super.onCreateContentView(contentView));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mStatusStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mStatusStopped = true;
    }

    public void setSlideable(boolean slidable) {
        getSlideBack().setSlideable(slidable);
    }
}
