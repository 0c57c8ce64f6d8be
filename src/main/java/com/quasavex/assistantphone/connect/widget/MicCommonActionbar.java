/*
 * An action bar that inflates its layout in the constructor and holds a left icon, a title and an
 * icon that fills up through a clip drawable. Each title change stores the string, shows it and
 * posts an ActionbarTitleResizer, so the resizing runs after the text view has been laid out.
 * setProgress turns a 0..256 value into the clip level that controls how much of the icon shows.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.picovr.toplayer.R;

import app.pagedetail.ActionbarTitleResizer;

public class MicCommonActionbar extends RelativeLayout {

  public LinearLayoutCompat titleContainer;

  public TextView titleView;

  public ImageView leftIcon;

  public ImageView actionIcon;

  public ImageView clipIcon;

  public ClipDrawable progressDrawable;

  public String title;

  public MicCommonActionbar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    inflate(context, R.layout.connect_layout_common_actionbar_rtc, this);
    leftIcon = findViewById(com.bytedance.mpaas.share.R.id.actionbar_left_icon);
    titleContainer = findViewById(R.id.actionbar_title_container);
    actionIcon = findViewById(R.id.actionbar_iv);
    clipIcon = findViewById(R.id.actionbar_iv_clip);
    // The clip icon's drawable must be a ClipDrawable, or this cast fails.
    progressDrawable = (ClipDrawable) clipIcon.getDrawable();
    titleView = findViewById(com.bytedance.mpaas.share.R.id.actionbar_title);
    // title has not been assigned yet, so the view starts with no text and getTitle returns ""
    // until setTitle is called.
    titleView.setText(title);
    titleView.post(new ActionbarTitleResizer(this));
  }

  public void setTitle(@StringRes int id) {
    setTitle(getContext().getString(id));
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(title);
    titleView.post(new ActionbarTitleResizer(this));
  }

  public String getTitle() {
    return title == null ? "" : title;
  }

  public void setOnLeftIconClickListener(View.OnClickListener onClickListener) {
    leftIcon.setOnClickListener(onClickListener);
  }

  public void setProgress(int progress) {
    if (progressDrawable != null) {
      // progress ranges over 0..256, clip level over 0..10000
      int level = (int) ((progress * 10000f) / 256f);
      progressDrawable.setLevel(level);
    }
  }
}
