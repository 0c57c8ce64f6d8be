/*
 * Draws a scaled-down preview of a host view behind a slide-back gesture, driven by the state of
 * the owning SlideFrameLayout. draw renders the preview when sliding is allowed and the offset is
 * positive, when the preview is forced, or when the layout is selected. The host view is shrunk
 * toward the centre, edged with black bands and covered by a black mask whose alpha falls as the
 * offset grows. With no host view, the layout's custom drawable is drawn the same way. The host is
 * held only through a WeakReference, which is cleared when drawing is skipped or the view
 * detaches. protectSurface and restoreProtectSurface hide and later restore TextureViews, but only
 * when shouldProtectView returns true.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

import app.util.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PreviewView extends View {

    /**
     * Mask alpha ceiling, out of 255, used when the detail-page optimization flag is set.
     */
    private static final int SHADOW_COLOR_ALPHA_TWO = 26;

    /**
     * Mask alpha ceiling used otherwise.
     */
    private static final int SHADOW_COLOR_ALPHA = 136;

    /**
     * Starts empty, so until setHostView is called draw falls back to the layout's custom
     * drawable.
     */
    private WeakReference<View> mHostView = new WeakReference<>(null);

    private Paint maskPaint = new Paint();

    private Paint mLinePaint = new Paint();

    public boolean enableShadowColor = true;
    private SlideFrameLayout slideFrameLayout;
    /**
     * Visibility each hidden TextureView had before protectSurface set it GONE; weak keys let
     * views that are no longer referenced drop out.
     */
    private WeakHashMap<View, Integer> goneViews = new WeakHashMap<>();
    private boolean mDetailPageTransOptimizeSettings = false;

    public PreviewView(Context context, SlideFrameLayout slideFrameLayout) {
        this(context, slideFrameLayout, false);
    }

    public PreviewView(Context context, SlideFrameLayout slideFrameLayout, boolean detailPageTransOptimize) {
        super(context);
        this.slideFrameLayout = slideFrameLayout;
        mDetailPageTransOptimizeSettings = detailPageTransOptimize;
    }

    /**
     * Returns scaleProportion unchanged unless host and preview differ in size but their
     * height/width ratios are within 2% of each other. In that case it is multiplied by
     * previewWidth / hostWidth. Example: preview 1080x1920, host 540x960, scaleProportion 0.9
     * gives equal ratios, diff 0, result 0.9 * 2 = 1.8.
     */
    private float calculateCanvasScale(View hostView, float scaleProportion) {
        int previewWidth = getWidth(), previewHeight = getHeight();
        int hostViewWidth = hostView.getWidth(), hostViewHeight = hostView.getHeight();
        float scale = scaleProportion;

        // apply the width ratio when the sizes differ but the aspect ratios nearly match
        boolean shouldUseScaleProportion = false;
        // Despite the name, this is true only when both dimensions are equal, not merely the
        // ratio.
        boolean sameAR = hostViewWidth == previewWidth && hostViewHeight == previewHeight;
        if (!sameAR) {
            float previewAR = (float) previewHeight / (float) previewWidth;
            float hostViewAR = (float) hostViewHeight / (float) hostViewWidth;
            // Difference relative to the preview's ratio, e.g. 2.0 against 1.96 gives about
            // 0.0204, just over the tolerance.
            float diff = Math.abs((hostViewAR - previewAR) / previewAR);
            // 2% tolerance
            if (diff < 0.02) {
                shouldUseScaleProportion = true;
            }
        }

        if (shouldUseScaleProportion) {
            scale = scaleProportion * (previewWidth / (float) hostViewWidth);
        }
        return scale;
    }

    /**
     * Paints thick lines of the given colour at the top, bottom and left edges. Horizontal strokes
     * are mActivityScaleProportion times the height and the left stroke is that proportion times
     * the width.
     */
    private void drawScaleRect(Canvas canvas, int color, float scale) {
        float top = slideFrameLayout.mActivityScaleProportion * getHeight();
        float left = slideFrameLayout.mActivityScaleProportion * getWidth();
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(top);
        canvas.drawLine(0, 0, getWidth(), top, mLinePaint);
        canvas.drawLine(0, getHeight() - top, getWidth(), getHeight(), mLinePaint);
        mLinePaint.setStrokeWidth(left);
        canvas.drawLine(0, 0, left, getHeight(), mLinePaint);
    }

    /**
     * Alpha of the black mask grows linearly with the given offset, up to {@link #SHADOW_COLOR_ALPHA}
     * (or {@link #SHADOW_COLOR_ALPHA_TWO} when the detail page optimization is on).
     *
     * @param slideOffset callers pass 1 - slide offset
     */
    private int getMaskColor(float slideOffset) {
        // Example: offset 0.5 with the default ceiling gives alpha 68. When shadows are disabled,
        // alpha is 0 and the mask is invisible.
        int alpha = enableShadowColor ? (int) (slideOffset * (mDetailPageTransOptimizeSettings ? SHADOW_COLOR_ALPHA_TWO
                : SHADOW_COLOR_ALPHA)) : 0;
        return Color.argb(alpha, 0, 0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws only if (offset > 0 and sliding allowed) or the preview is forced or the layout is
        // selected. Otherwise it releases the host so a stale view is not kept.
        if ((slideFrameLayout.mSlideOffset <= 0 || !slideFrameLayout.mCanSlide) && !slideFrameLayout.mForceDrawPreview && !slideFrameLayout.isSelect()) {
            if (mHostView.get() != null) {
                mHostView.clear();
            }
            return;
        }

        // drawing failures are swallowed and the frame is skipped
        try {
            View hostView = mHostView.get();
            if (hostView != null) {
                super.draw(canvas);
                // Runs before the host draws so that any TextureView without a surface is already
                // GONE.
                protectSurface(hostView);
                float scale;
                if (!slideFrameLayout.mForceDrawPreview) {
                    scale = AppUtils2.scaleOffset(1.0f, slideFrameLayout.mActivityScaleProportion, slideFrameLayout.mSlideOffset, slideFrameLayout.mActivityScaleProportion);
                    int width = getWidth();
                    int height = getHeight();
                    drawScaleRect(canvas, Color.BLACK, scale);
                    // Save and restore confine the scale and translation to the host drawing, so
                    // the mask afterwards covers the full unscaled view.
                    canvas.save();
                    float surfaceScale = calculateCanvasScale(hostView, scale);
                    canvas.scale(surfaceScale, surfaceScale);

                    // Half the space freed by scaling; it is applied after canvas.scale, so it is
                    // in scaled units. Example: width 1000 and scale 0.9 give 50.
                    float transX = width * (1.0f - scale) / 2;
                    float transY = height * (1.0f - scale) / 2;
                    canvas.translate(transX, transY);
                    hostView.draw(canvas);

                    canvas.restore();
                    // Driven by 1 - offset, so the mask is darkest at offset 0 and clear at offset
                    // 1.
                    int maskColor = getMaskColor(1.0f - slideFrameLayout.mSlideOffset);
                    maskPaint.setColor(maskColor);

                    canvas.drawRect(new Rect(0, 0, width, height), maskPaint);
                } else {
                    // Forced mode uses the vertical drag offset, fills black first, and draws no
                    // bands or mask.
                    canvas.drawColor(Color.BLACK);
                    scale = AppUtils2.scaleOffset(1.0f, slideFrameLayout.mActivityScaleProportion, slideFrameLayout.mVerticalDragOffset, slideFrameLayout.mActivityScaleProportion);
                    int width = getWidth();
                    int height = getHeight();
                    float transX = width * (1.0f - scale) / 2;
                    float transY = height * (1.0f - scale) / 2;
                    canvas.scale(scale, scale);
                    canvas.translate(transX, transY);
                    hostView.draw(canvas);
                }
            } else if (slideFrameLayout.mCustomDrawable != null && !slideFrameLayout.mForceDrawPreview) {
                float scale1 = AppUtils2.scaleOffset(1.0f, slideFrameLayout.mActivityScaleProportion, slideFrameLayout.mSlideOffset, slideFrameLayout.mActivityScaleProportion);
                int width = getWidth();
                int height = getHeight();
                drawScaleRect(canvas, Color.BLACK, scale1);
                canvas.save();
                canvas.scale(scale1, scale1);

                float transXWithScale = width * (1.0f - scale1) / 2;
                float transYWithScale = height * (1.0f - scale1) / 2;
                canvas.translate(transXWithScale, transYWithScale);

                // Bounds are set to the full view before the scaled canvas draws, so the drawable
                // shrinks along with it.
                slideFrameLayout.mCustomDrawable.setBounds(0, 0, width, height);
                slideFrameLayout.mCustomDrawable.draw(canvas);

                canvas.restore();

                int maskColor = getMaskColor(1.0f - slideFrameLayout.mSlideOffset);
                maskPaint.setColor(maskColor);
                canvas.drawRect(new Rect(0, 0, width, height), maskPaint);
            }
        } catch (Throwable ignore) {
        }
    }

    public View getHostView() {
        return mHostView.get();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHostView.get() != null) {
            mHostView.clear();
        }
    }

    /**
     * Walks the view tree depth-first. Each visible TextureView without a SurfaceTexture has its
     * visibility recorded and is set GONE. Views already hidden are skipped because they are GONE.
     */
    public void protectSurface(View v) {
        if (!shouldProtectView()) {
            return;
        }
        if (v == null) {
            return;
        }
        if (v instanceof TextureView) {
            if (v.getVisibility() == View.GONE) {
                return;
            }
            SurfaceTexture surfaceTexture = ((TextureView) v).getSurfaceTexture();
            if (surfaceTexture == null) {
                goneViews.put(v, v.getVisibility());
                UIUtils.setViewVisibility(v, View.GONE);
            }
        } else if (v instanceof ViewGroup) {
            final ViewGroup vg = ((ViewGroup) v);
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                protectSurface(vg.getChildAt(i));
            }
        }
    }

    /**
     * Puts back the recorded visibility only for views still GONE, leaving views shown elsewhere
     * alone, then forgets every entry.
     */
    public void restoreProtectSurface() {
        if (!shouldProtectView()) {
            return;
        }
        for (Map.Entry<View, Integer> entry : goneViews.entrySet()) {
            View v = entry.getKey();
            if (v == null) {
                continue;
            }
            if (v.getVisibility() == View.GONE) {
                UIUtils.setViewVisibility(v, entry.getValue());
            }
        }
        goneViews.clear();
    }

    /**
     * Returning false makes protectSurface and restoreProtectSurface return immediately.
     */
    public boolean shouldProtectView() {
        return false;
    }

    /**
     * Passing the current host is a no-op; otherwise the old reference is cleared and replaced.
     */
    public void setHostView(View view) {
        if (mHostView.get() == view) {
            return;
        }
        mHostView.clear();
        mHostView = new WeakReference<>(view);
    }

    public void setShadowColorAlpha(boolean enable) {
        this.enableShadowColor = enable;
    }
}
