/*
 * Animator listener that, when the swipe animation ends, clears the swipe view's background, marks
 * its owner as finishing and triggers the activity's back navigation, ignoring any exception that
 * call throws.
 */
package app.pay.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.ttcjpaysdk.base.ui.SwipeToFinishView;

public class SwipeEndListener extends AnimatorListenerAdapter {
    public final SwipeToFinishView.MySwipeView swipeView;

    public SwipeEndListener(SwipeToFinishView.MySwipeView view){
        super();
        this.swipeView = view;

    }
    @Override
    public void onAnimationEnd(Animator animator) {
        this.swipeView.setBackgroundColor(0);
        this.swipeView.owner.finishing = true;
        try {
            this.swipeView.activity.onBackPressed();
        } catch (Exception ignored) { }
    }
}
