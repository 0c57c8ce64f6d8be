/*
 * Draws two concentric progress rings whose sweeps come from outerDestDegree and innerDestDegree,
 * each as a background circle, a two-colour sweep gradient and round end caps. The constructor
 * reads the sizes and six colours, onMeasure fixes the square size and stroke widths, and onDraw
 * calls drawProgressRing once per ring. drawProgressRing treats sweeps up to 300, up to 360 and
 * past 360 degrees differently and leaves caps to the static drawCap, which uses the view's shared
 * paints.
 */
package com.quasavex.assistant.sport.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.picovr.toplayer.R;

import app.util.AppUtils2;
import app.sport.util.SportAttrIds;
import app.sport.util.SportUtils;


public final class ColorfulProgressCircle extends View {
    public static final int NONE = 0;
    public final int[] outerColors;
    public final int[] innerColors;

    public final Paint arcPaint;

    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Paint strokePaint;
    /**
     * Side of the square, in pixels, that both rings are laid out in; it is zero until onMeasure
     * runs.
     */
    public float diameter;
    public int[] shadowColors;
    public final RectF arcRect;
    public final Matrix rotateMatrix;
    public final boolean shadowEnabled;
    public int animateDuration;
    public boolean animationEnabled = true;
    public final ValueAnimator animator;

    /**
     * Outer ring sweep in degrees, clockwise from 12 o'clock; above 360 a full ring is drawn and
     * the end cap marks the overshoot.
     */
    public float outerDestDegree;

    public float innerDestDegree;

    public float strokeWidth;

    public float ringGap;

    public final int outerStartColor;
    public final int outerEndColor;
    public final int outerBgColor;
    public final int innerStartColor;
    public final int innerEndColor;
    public final int innerBgColor;

    public final int getAnimateDuration() {
        return this.animateDuration;
    }

    public final void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public final float getOuterDestDegree() {
        return this.outerDestDegree;
    }

    /**
     * Only stores the angle; nothing here calls invalidate, so the new value shows only once
     * another draw happens.
     */
    public final void setOuterDestDegree(float outerDestDegree) {
        this.outerDestDegree = outerDestDegree;
    }

    public final float getInnerDestDegree() {
        return this.innerDestDegree;
    }

    public final void setInnerDestDegree(float innerDestDegree) {
        this.innerDestDegree = innerDestDegree;
    }

    /**
     * Draws one ring in the square inset by inset on each side, so the stroke's centre line has
     * radius diameter/2 - inset. The background circle is always drawn; the gradient arc and caps
     * are skipped when degrees is exactly 0.
     */
    public final void drawProgressRing(Canvas canvas, int[] colors, int bgColor, float inset, float degrees) {
        float radius = this.diameter / (float)2;
        this.arcRect.set(inset, inset, this.diameter - inset, this.diameter - inset);
        this.strokePaint.setColor(bgColor);
        canvas.drawArc(this.arcRect, (float)0.0, (float)360.0, false, this.strokePaint);
        if (Float.compare(degrees, (float)0.0) != 0) {
            // The start colour sits at 0 and the end colour at degrees/360, e.g. 180 gives 0.5 so
            // the gradient ends where the arc ends; past 360 the stop is clamped to 1.
            float[] positions = new float[]{(float)0.0, degrees / (float)360};
            if (degrees > (float)360) {
                positions[1] = (float)1;
            }

            SweepGradient sweepGradient = new SweepGradient(radius, radius, colors, positions);
            if (degrees > (float)360) {
                // A sweep gradient begins at 3 o'clock, so -90 moves its start to the arc's start
                // at the top; past a full turn the overshoot is added, e.g. 450 gives 0 and the
                // seam moves to the end cap.
                Matrix matrix = this.rotateMatrix;
                float targetDegree = degrees - (float)360 + (float)-90;
                matrix.setRotate(targetDegree, radius, radius);
            } else {
                this.rotateMatrix.setRotate((float)-90, radius, radius);
            }

            sweepGradient.setLocalMatrix(this.rotateMatrix);
            this.arcPaint.setShader((Shader)sweepGradient);
            // Up to 300 degrees both caps are painted first and the arc covers their inner halves;
            // up to 360 the end cap is painted after the arc so it stays on top as it nears the
            // start.
            if (degrees <= (float)300) {
                RectF arcRect = this.arcRect;
                drawCap(this, canvas, arcRect, radius - inset, (float)0, colors[0], false, 32);
                arcRect = this.arcRect;
                drawCap(this, canvas, arcRect, radius - inset, degrees, colors[1], false, 32);
                canvas.drawArc(this.arcRect, (float)-90, degrees, false, this.arcPaint);
            } else if (degrees <= (float)360) {
                RectF arcRect = this.arcRect;
                drawCap(this, canvas, arcRect, radius - inset, (float)0, colors[0], false, 32);
                canvas.drawArc(this.arcRect, (float)-90, degrees, false, this.arcPaint);
                arcRect = this.arcRect;
                drawCap(this, canvas, arcRect, radius - inset, degrees, colors[1], false, 32);
            } else {
                // Past a full turn the whole circle is drawn from the overshoot angle, and no
                // start cap is needed since the ring is closed.
                float targetDegree2 = degrees - (float)360 + (float)-90;
                float sweepAngle2 = (float)360;
                canvas.drawArc(this.arcRect, targetDegree2, sweepAngle2, false, this.arcPaint);
                RectF arcRect = this.arcRect;
                drawCap(this, canvas, arcRect, radius - inset, degrees, colors[1], false, 32);
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half a stroke of inset keeps the outer stroke inside the view's edge.
        drawProgressRing(canvas, outerColors, outerBgColor, strokeWidth / 2f, outerDestDegree);
        // E.g. a 24px stroke and 6px gap give 12 + 6 + 24 = 42, leaving exactly the 6px gap
        // between the two strokes.
        float radius = strokeWidth / 2.0F + (ringGap + strokeWidth);
        drawProgressRing(canvas, innerColors, innerBgColor, radius, innerDestDegree);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side keeps both rings circular, drawn in the top-left square. Stroke widths
        // are applied here, so a later strokeWidth change shows only after the next measure.
        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        arcPaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public ColorfulProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animateDuration = 1800;
        this.arcRect = new RectF();
        this.rotateMatrix = new Matrix();
        this.fillPaint = new Paint();
        this.shadowPaint = new Paint();
        this.strokePaint = new Paint();
        // Indices are positions in SportAttrIds.ATTRS; unset entries fall back to an 8dp stroke, a
        // 2dp gap and colour resources.
        TypedArray array = context.obtainStyledAttributes(attrs, SportAttrIds.ATTRS);

        shadowEnabled = array.getBoolean(0, false);
        strokeWidth = array.getDimension(1, SportUtils.dpToPx(context, 8.0f));
        ringGap = array.getDimension(2, SportUtils.dpToPx(context, 2.0f));
        outerStartColor = array.getColor(8, getResources().getColor(R.color.outer_circle_start, (Resources.Theme)null));
        outerEndColor = array.getColor(7, getResources().getColor(R.color.outer_circle_end, (Resources.Theme)null));
        outerBgColor = array.getColor(6, getResources().getColor(R.color.outer_circle_bg, (Resources.Theme)null));
        outerColors = new int[]{outerStartColor, outerEndColor};
        innerStartColor = array.getColor(5, getResources().getColor(R.color.inner_circle_start, (Resources.Theme)null));
        innerEndColor = array.getColor(4, getResources().getColor(R.color.inner_circle_end, (Resources.Theme)null));
        innerBgColor = array.getColor(3, getResources().getColor(R.color.inner_circle_bg, (Resources.Theme)null));
        innerColors = new int[]{innerStartColor, innerEndColor};
        // Recycled only after every read, since a TypedArray must not be used once recycled.
        array.recycle();

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        shadowColors = new int[]{getResources().getColor(R.color.black_50, null), getResources().getColor(R.color.black_25, null), getResources().getColor(R.color.black_5, null)};
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0, 1);
        this.animator = ofFloat;
    }

    /**
     * Paints a round cap strokeWidth across at degrees clockwise from 12 o'clock, on a circle of
     * the given radius around arcRect's centre. Callers pass radius minus inset, half of arcRect's
     * width, so the cap lands on the stroke's centre line.
     */
    public static void drawCap(ColorfulProgressCircle thiz, Canvas canvas, RectF arcRect, float radius, float degrees, int color, boolean shadow, int mask) {
        // bit 0x20 in the mask turns the shadow off
        if ((mask & 0x20) != 0 ? false : shadow) {
            // The shadow sits 5 degrees further along than the cap; multiplying by pi/180 converts
            // to radians.
            double rotateAngle = (degrees - (float)90 + 5) * 0.017453292519943295;
            float cx = (float)(Math.cos(rotateAngle) * (double)radius + (arcRect.width() / (float)2 + arcRect.left));
            float cy = (float)(AppUtils2.sineScaleOffset(rotateAngle, (double)radius, arcRect.height() / 2.0F + arcRect.top));
            RadialGradient shadowGradient = new RadialGradient(cx, cy, thiz.strokeWidth / (float)2, thiz.shadowColors, null, Shader.TileMode.CLAMP);
            thiz.shadowPaint.setShader((Shader)shadowGradient);
            if(canvas != null) {
                canvas.drawCircle(cx, cy, thiz.strokeWidth / (float)2, thiz.shadowPaint);
            }
        }

        // Subtracting 90 maps progress from 12 o'clock onto canvas angles from 3 o'clock, so 0
        // lands at the top.
        double rotateAngle3 = (degrees - (float)90) * 0.017453292519943295;
        thiz.fillPaint.setColor(color);
        if(canvas != null) {
            float endX = (float)(Math.cos(rotateAngle3) * (double)radius + (arcRect.width() / (float)2 + arcRect.left));
            float endY = (float)(AppUtils2.sineScaleOffset(rotateAngle3, (double)radius, arcRect.height() / 2.0F + arcRect.top));
            canvas.drawCircle(endX, endY, thiz.strokeWidth / (float)2, thiz.fillPaint);
        }
    }
}
