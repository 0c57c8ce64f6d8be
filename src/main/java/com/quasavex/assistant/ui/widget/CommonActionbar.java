/*
 * Custom action bar view. The constructor inflates its layout into itself, reads background, left,
 * right and title settings from XML attributes with fallback colors, looks up the child views and
 * calls refresh. All state lives in the public fields. Each setter changes a field and calls
 * refresh, which applies every field to the views again and posts an ActionbarTitleResizer. On the
 * left, text wins over the icon. On the right, icon and text are shown independently, but the
 * right-side setters clear each other.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.mpaas.share.R;

import app.ui.widget.ActionbarTitleResizer;
import app.ui.widget.WidgetAttrIds;

public class CommonActionbar extends RelativeLayout {

    public View leftContainer;

    public ImageView leftIconView;

    public TextView leftTextView;

    public TextView titleView;

    public View rightContainer;

    public ImageView rightIconView;

    public TextView rightTextView;

    public Drawable background;

    public Drawable leftIcon;

    /**
     * When non-empty, the left side shows this text and hides leftIconView. setLeftIcon sets it to
     * empty to switch back to the icon.
     */
    public String leftText;

    public int leftTextColor;

    public String title;

    public int titleColor;

    /**
     * Null hides rightIconView. setRightText sets it to null.
     */
    public Drawable rightIcon;

    public String rightText;

    public int rightTextColor;

    public RelativeLayout innerContainer;

    public CommonActionbar(Context context, @Nullable AttributeSet attrs) {
        // inflate with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them here.
        super(context, attrs, 0);
        inflate(context, R.layout.layout_common_actionbar, this);
        // The getDrawable, getString and getColor indices are positions in
        // WidgetAttrIds.CommonActionbar: 0 background, 1–3 left, 4–6 right, 7–8 title. Reordering that
        // array changes every read below.
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetAttrIds.CommonActionbar);
        background = ta.getDrawable(0);
        // A missing background attribute falls back to a color resource, so refresh normally has a
        // background to set.
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.color.color_pico_bg_2);
        }
        leftIcon = ta.getDrawable(1);
        leftText = ta.getString(2);
        leftTextColor = ta.getColor(3, ContextCompat.getColor(context, R.color.pico_primary_6));
        title = ta.getString(7);
        titleColor = ta.getColor(8, ContextCompat.getColor(context, R.color.color_pico_text_1));
        rightIcon = ta.getDrawable(4);
        rightText = ta.getString(5);
        rightTextColor = ta.getColor(6, ContextCompat.getColor(context, R.color.pico_primary_6));
        // recycle releases the TypedArray, so every attribute read must happen before this line.
        ta.recycle();

        innerContainer = findViewById(R.id.inner_container);
        leftContainer = findViewById(R.id.actionbar_left_container);
        leftIconView = findViewById(R.id.actionbar_left_icon);
        leftTextView = findViewById(R.id.actionbar_left_text);
        titleView = findViewById(R.id.actionbar_title);
        rightContainer = findViewById(R.id.actionbar_right_container);
        rightIconView = findViewById(R.id.actionbar_right_icon);
        rightTextView = findViewById(R.id.actionbar_right_text);

        // refresh uses the view fields, so it must run after the lookups above.
        refresh();
    }

    /**
     * 主要是设置 innerContainer，titleView.color
     */
    public void applyTheme() {
        if (innerContainer != null) {
            // Colors only the inner container; this view's own background stays as refresh set it.
            innerContainer.setBackgroundColor(getResources().getColor(R.color.color_black_transparent,null));
        }
        if (titleView != null) {
            // setTitleColor also runs refresh, which applies every field again. The ellipsize
            // setting is not kept in a field, so refresh does not undo it.
            setTitleColor(R.color.color_pico_text_on_primary_1);
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

    public final void refresh() {
        if (background != null) {
            setBackground(background);
        }
        // Non-empty left text takes priority, and the icon view is hidden even when leftIcon is
        // set.
        if (!TextUtils.isEmpty(leftText)) {
            leftIconView.setVisibility(View.GONE);
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(leftText);
            leftTextView.setTextColor(leftTextColor);
        } else {
            // With empty text the icon view is shown even when leftIcon is null. It then keeps
            // whatever drawable it already had, such as one from the layout.
            leftIconView.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.GONE);
            if (leftIcon != null) {
                leftIconView.setImageDrawable(leftIcon);
            }
        }
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        // post queues the resizer to run later on the UI thread, not during this call. Every
        // refresh, and so every setter, queues another one.
        titleView.post(new ActionbarTitleResizer(this));
        // Right icon and right text are decided separately, so both appear when the XML provides
        // both.
        if (rightIcon != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageDrawable(rightIcon);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(rightTextColor);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public String getTitle() {
        // A null title, for example when there is no title attribute, is reported as an empty
        // string.
        return title == null ? "" : title;
    }

    public void setLeftIcon(@DrawableRes int resId) {
        setLeftIcon(ResourcesCompat.getDrawable(getResources(), resId, null));
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        // Clearing leftText is needed because refresh shows the icon only when the text is empty.
        this.leftText = "";
        refresh();
    }

    public void setLeftIconAlpha(int alpha) {
        // Values outside the Drawable alpha range 0 to 255 are ignored, and refresh is not called.
        // For example, 128 draws the icon at about half opacity.
        if (alpha < 0 || alpha > 255) {
            return;
        }
        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);
        }
        refresh();
    }

    public void setLeftIconStatus(Boolean f) {
        // A null argument throws NullPointerException when it is unboxed. Only the enabled state
        // changes; refresh is not called.
        this.leftIconView.setEnabled(f);
    }

    public void setLeftText(@StringRes int resId) {
        setLeftText(getContext().getString(resId));
    }

    public void setLeftText(String leftText) {
        // Does not clear leftIcon. The icon stays stored and comes back once the text is set
        // empty.
        this.leftText = leftText;
        refresh();
    }

    public void setLeftTextColor(@ColorRes int colorRes) {
        // Takes a color resource id, not a color value, and resolves it for the current theme
        // through ContextCompat.
        this.leftTextColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    public void setOnLeftIconClickListener(OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    public void setOnLeftTextClickListener(OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    public void setOnRightIconClickListener(OnClickListener listener) {
        rightIconView.setOnClickListener(listener);
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightIcon(@DrawableRes int resId) {
        setRightIcon(ResourcesCompat.getDrawable(getResources(), resId, null));
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
        rightText = "";
        refresh();
    }

    public void setRightIconAlpha(int alpha) {
        if (alpha < 0 || alpha > 255) {
            return;
        }
        if (rightIcon != null) {
            rightIcon.setAlpha(alpha);
        }
        refresh();
    }

    public void setRightIconStatus(Boolean f) {
        this.rightIconView.setEnabled(f);
    }

    public void setRightText(@StringRes int resId) {
        setRightText(getContext().getString(resId));
    }

    public void setRightText(String rightText) {
        // Clearing the icon keeps the right side to text only. A null or empty rightText then
        // leaves the right side blank.
        rightIcon = null;
        this.rightText = rightText;
        refresh();
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        this.rightTextColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setTitleColor(@ColorRes int colorRes) {
        this.titleColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }
}
