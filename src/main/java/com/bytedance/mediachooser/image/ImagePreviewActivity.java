/*
 * Shows an image preview full screen by choosing one of three preview fragments from the intent
 * extras, giving it those extras and a performance monitor, and adding it to the preview frame.
 * Back presses go to that fragment, and finishWithAnimation sets the animation type before
 * returning a result. showOrHideShadow dims the root background over 150 ms, or after a drag ties
 * the dim to how far the frame has moved down. getExtJson parses the gd_ext_json extra.
 */
package com.bytedance.mediachooser.image;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.monitor.PreviewPerformanceMonitor;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends SSActivity implements LogExtraGetter {

    private ImagePreviewFragment mFragment;
    private RelativeLayout mRootLayout;
    /**
     * Caps the background dim at half opacity: a full ratio of 1 gives alpha (int)(1 * 255 * 0.5)
     * = 127.
     */
    private static final float MAX_DIM_AMOUNT = 0.5f;
    /**
     * Container the fragment is added to; its top offset drives the dim in showOrHideShadow after
     * a drag.
     */
    private View mFrameLayout;

    /**
     * Sets the same animation type onCreate uses, then stores the result before finishing so the
     * caller receives resultCode and result.
     */
    public void finishWithAnimation(int resultCode, Intent result) {
        mActivityAnimType = 1;
        setResult(resultCode, result);
        finish();
    }

    public int getContentViewLayoutId() {
        return R.layout.new_image_preview_activity;
    }

    @Override
    public JSONObject getExtJson() {
        // An empty extra yields an empty object, but text that fails to parse yields null, so
        // callers must handle null.
        String uploadExt = getIntent().getStringExtra("gd_ext_json");
        try {
            return StringUtils.isEmpty(uploadExt) ? new JSONObject() : new JSONObject(uploadExt);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed wholly to the fragment; super is not called, so the activity closes only
        // if the fragment finishes it.
        if (mFragment != null) {
            mFragment.onBackClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onCreate", true);
        PreviewPerformanceMonitor monitor = new PreviewPerformanceMonitor();
        // These flags keep the screen on and hide the status bar for the preview, and are set
        // before super.onCreate runs.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivityAnimType = 1;
        super.onCreate(savedInstanceState);
        setSlideable(false);

        setContentView(getContentViewLayoutId());

        mRootLayout = findViewById(R.id.root_layout);
        setSlideable(false);
        final int frameId = R.id.image_preview_layout;
        mFrameLayout = findViewById(frameId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Intent intent = getIntent();
        Bundle extras = intent!=null?intent.getExtras():null;
        boolean imageCropEditable = false;
        boolean veImageEditable = false;
        // Missing extras leave both flags false, so the plain ImagePreviewFragment is used.
        if (extras != null) {
            imageCropEditable = extras.getBoolean("image_editable", false);
            veImageEditable = extras.getBoolean("ve_image_editable", false);
        }
        ImagePreviewFragment imagePreviewFragment = null;
        // The crop flag wins when both flags are set; if no IEditImageDepend service is
        // registered, the plain fragment is used instead.
        if (imageCropEditable) {
            IEditImageDepend service = ServiceManager.getService(IEditImageDepend.class);
            imagePreviewFragment = service != null ? service.getImageCropPreviewFragment() : new ImagePreviewFragment();
        } else if (veImageEditable) {
            imagePreviewFragment = new VeImagePreviewFragment();
        } else {
            imagePreviewFragment = new ImagePreviewFragment();
        }
        mFragment = imagePreviewFragment;
        // The whole intent extras bundle becomes the fragment's arguments.
        mFragment.setArguments(getIntent().getExtras());
        monitor.onCreate();
        mFragment.previewPerformanceMonitor = monitor;
        transaction.add(frameId, mFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost of the add possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.image.ImagePreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Animates the root background's black dim over 150 ms; with show the ratio climbs from 0 to
     * 1, otherwise it falls from 1 to 0.
     */
    public void showOrHideShadow(final boolean show, final boolean afterDrag) {


        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                float ratio = show ? progress : 1.0f - progress;
                if (afterDrag) {
                    // After a drag the animation progress is ignored and the ratio follows the
                    // frame's position: top 300 in a 1200-high frame gives 1 - 0.25 = 0.75, alpha
                    // (int)(0.75 * 255 * 0.5) = 95.
                    ratio = 1 - (mFrameLayout.getTop() * 1.0f / mFrameLayout.getHeight());
                }
                int alpha = (int) (ratio * 255 * MAX_DIM_AMOUNT);
                mRootLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
        va.setDuration(150);
        va.start();
    }
}
