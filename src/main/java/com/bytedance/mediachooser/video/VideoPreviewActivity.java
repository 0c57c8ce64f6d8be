/*
 * Hosts the video preview full screen with the screen kept on. It adds a VideoPreviewFragment
 * built from the launching intent's extras inside a drag-to-dismiss container whose black
 * background alpha follows the drag. After the first layout the background fades in, and the
 * fragment closes the screen through finishWithAnimation. A drag dismissal fades the background
 * out before finishing with RESULT_CANCELED, and getExtJson hands the fragment extra logging data
 * parsed from the intent.
 */
package com.bytedance.mediachooser.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.baseui.DragableRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPreviewActivity extends SSActivity implements LogExtraGetter {

    /**
     * Upper bound on background opacity as a fraction of 255; the strongest dim is alpha 127 (0.5
     * * 255 = 127.5, truncated by callers).
     */
    private static final float MAX_DIM_AMOUNT = 0.5f;

    private VideoPreviewFragment mFragment;

    private DragableRelativeLayout mDragableLayout;

    private View mFrameLayout;

    /**
     * Finishes with a result code and no data intent; the close button and the back press use it
     * with RESULT_CANCELED.
     */
    public void finishWithAnimation(int result) {
        mActivityAnimType = 1;
        setResult(result);
        finish();
    }

    /**
     * Used by the fragment to return RESULT_OK with the chosen media packed into data.
     */
    public void finishWithAnimation(int result, Intent data) {
        mActivityAnimType = 1;
        setResult(result, data);
        finish();
    }

    public void finishWithoutAnimation(int result) {
        mActivityAnimType = 1;
        setResult(result);
        finish();
    }

    public int getContentViewLayoutId() {
        return R.layout.new_video_preview_activity;
    }

    @Override
    public JSONObject getExtJson() {
        Intent intent = getIntent();
        String extJson = intent.getStringExtra("gd_ext_json");
        JSONObject extJsonObj = null;
        try {
            extJsonObj = StringUtils.isEmpty(extJson) ? new JSONObject() : new JSONObject(extJson);
        } catch (JSONException e) {
        }
        return extJsonObj;
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(Activity.RESULT_CANCELED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onCreate", true);
        // Keeps the screen awake and hides the status bar for the whole preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());

        mDragableLayout = (DragableRelativeLayout) findViewById(R.id.draggable_layout);
        mFrameLayout = (View) findViewById(R.id.video_preview_layout);

        mDragableLayout.setOnDragListener(new DragableRelativeLayout.OnDragListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragging() {
                // Dim fades as the content frame moves down: alpha = (1 - top/height) * 255 * 0.5.
                // With height 1000 and top 200, (1 - 0.2) * 127.5 = 102; at top 0 it is 127, the
                // maximum.
                float transDistanceExpect = mFrameLayout.getHeight();
                float translateY = mFrameLayout.getTop();
                float dimAmount = (1.0f - (float) (translateY * 1.0 / transDistanceExpect)) * 255 * MAX_DIM_AMOUNT;
                int dimAmountInt = (int) dimAmount;
                mDragableLayout.setBackgroundColor(Color.argb(dimAmountInt, 0, 0, 0));
            }


            @Override
            public void onDragDismiss() {
                // Fades the background out from the current drag position, then finishes after 300
                // ms, which outlasts the 150 ms fade.
                showOrHideShadow(false, true);
                mDragableLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithoutAnimation(Activity.RESULT_CANCELED);
                    }
                }, 300);
            }

            @Override
            public void onDragReset() {
            }
        });
        mFragment = new VideoPreviewFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment reads video_attachment, video_attachment_list and video_preview_mode from
        // these extras.
        mFragment.setArguments(getIntent().getExtras());
        // The fragment hooks the enter animation to hide its top bar until the animation ends.
        transaction.setCustomAnimations(R.anim.mediachooser_preview_half_fade_in, R.anim.mediachooser_preview_half_fade_out);
        transaction.add(R.id.video_preview_layout, mFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();

        // Posted so the fade-in starts once the frame is attached and laid out.
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                showOrHideShadow(true, false);
            }
        });
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onStart", false);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.video.VideoPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Animates the dim over 150 ms with a 0 to 1 driver. With show true the alpha rises from 0 to
     * 127, with show false it falls from 127 to 0; e.g. at animated value 0.6 with show false,
     * percent is 0.4 and alpha is (int)(0.4 * 0.5 * 255) = 51. With afterDrag the animated value
     * is ignored and each frame uses 1 - top/height of the dragged frame, as onDragging does.
     */
    public void showOrHideShadow(final boolean show, final boolean afterDrag){
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float realDimAmount = 0;
                float percent = (float) valueAnimator.getAnimatedValue();
                if (!show) {
                    percent = 1 - percent;
                }

                float transDistanceExpect = mFrameLayout.getHeight();
                float translateY = mFrameLayout.getTop();
                float realPercent = percent;
                if(afterDrag){
                    realPercent = (float) ((1.0 - (float) (translateY * 1.0 / transDistanceExpect)));
                }
                realDimAmount = realPercent * MAX_DIM_AMOUNT;
                int dimAmount = (int) (realDimAmount * 255);
                mDragableLayout.setBackgroundColor(Color.argb(dimAmount,0,0,0));
            }
        });
        alphaAnimator.setDuration(150);
        alphaAnimator.start();
    }
}
