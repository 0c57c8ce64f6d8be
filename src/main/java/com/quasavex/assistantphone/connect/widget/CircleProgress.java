/*
 * Draws a circular progress ring. A full background circle is drawn first, then a clockwise arc
 * starting at twelve o'clock whose sweep is the progress value times 3.6 degrees, capped at 360,
 * then filled half-circle caps at both ends of the arc. Colors and stroke width come from styled
 * attributes once, in the constructor. setProgress stores the value and schedules a redraw, and
 * onDraw rebuilds the arc and cap rectangles on every pass.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.main.feature.connect.StyleableAttrs;

public class CircleProgress extends View {

  public Paint backgroundPaint;
  public Paint progressPaint;
  public Paint dotPaint;
  public RectF arcRect;
  public RectF capRect;
  public float progress;
  public int progressColor;
  public int backgroundColor;
  public int strokeWidth;

  public CircleProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arcRect = new RectF();
    capRect = new RectF();
    progress = 0.0f;
    progressColor = 0xFF000000;
    backgroundColor = 0xFF888888;
    strokeWidth = 15;

    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CIRCLE_PROGRESS);

    // Attribute index 1 is the progress color, 0 the background color and 2 the stroke width in
    // pixels. These fallbacks replace the values assigned above, so a layout without a width gets
    // 10 px, not 15.
    progressColor = typedArray.getColor(1, 0xFF000000);
    backgroundColor = typedArray.getColor(0, 0xFF888888);
    strokeWidth = typedArray.getDimensionPixelSize(2, 10);

    typedArray.recycle();

    backgroundPaint.setColor(backgroundColor);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setStrokeWidth(strokeWidth);

    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(strokeWidth);

    dotPaint.setColor(progressColor);
    dotPaint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // progress is a percentage, mapped to degrees
    float angle = Math.min(getProgress() * 3.6f, 360.0f);

    // Insetting by half the stroke keeps the whole stroke inside the view; for example, a 100 px
    // view with a 10 px stroke gets arc bounds from 5 to 95.
    arcRect.left = strokeWidth / 2f + 0;
    arcRect.top = strokeWidth / 2f + 0;
    arcRect.right = arcRect.left + getWidth() - strokeWidth;
    arcRect.bottom = arcRect.top + getHeight() - strokeWidth;

    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - strokeWidth / 2f,
        backgroundPaint);

    // At zero progress only the background ring is drawn, with no arc and no caps.
    if (angle == 0) {
      return;
    }

    canvas.drawArc(arcRect, -90, angle, false, progressPaint);

    // round caps at the start and at the end of the arc
    capRect.left = arcRect.centerX() - strokeWidth / 2f;
    // capRect is a stroke-wide square centered on the arc's topmost point; sweeping -180 degrees
    // from -90 fills its left half, which rounds off the start of the arc.
    capRect.top = arcRect.top - strokeWidth / 2f;
    capRect.right = arcRect.centerX() + strokeWidth / 2f;
    capRect.bottom = arcRect.top + strokeWidth / 2f;
    canvas.drawArc(capRect, -90, -180, false, dotPaint);

    canvas.save();
    // Rotating the canvas by the sweep angle moves the same square to the arc's end point, where
    // the opposite half is drawn; restore undoes the rotation for later drawing.
    canvas.rotate(angle, arcRect.centerX(), arcRect.centerY());
    canvas.drawArc(capRect, -90, 180, false, dotPaint);
    canvas.restore();
  }

  public float getProgress() {
    return progress;
  }

  /**
   * Values above 100 draw a full ring, because onDraw caps the angle at 360.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    postInvalidate();
  }
}
