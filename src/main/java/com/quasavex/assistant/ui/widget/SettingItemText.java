/*
 * Builds a settings row from XML attributes: a title, an optional subtitle and one right-hand
 * widget, which can be an arrow, plain text, text with an arrow, an edit field or a switch. The
 * constructor reads the styled attributes into the public fields and inflates the child layout
 * into itself. It then looks up each child view, maps the integer right type to a RightType
 * constant and passes it to setRightType. setRightType switches the visibility of the five
 * right-side views. The getters and setters read or write those same child views, so they depend
 * on the constructor having finished.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.widget.WidgetAttrIds;

import com.bytedance.mpaas.share.R;

import java.util.NoSuchElementException;

public final class SettingItemText extends ConstraintLayout {

    public String titleString;
    public String subTitleString;
    public String rightHint;
    /**
     * Raw integer matched against RightType.getValue(); it defaults to 1, which is ARROW.
     */
    public int rightType;
    public int titleColor;
    public int rightTextColor;
    public int arrowIconRes;
    public int titleStyle;
    /**
     * Pixel offset used only as the right padding of mTextViewForArrow.
     */
    public int arrowPadding;
    public TextView mTitleTextView;
    public TextView mSubTitleTextView;
    public TextView mTextViewForArrow;
    public TextView mRightTextView;
    public EditText mRightEdit;
    public SwitchCompat mRightSwitch;
    public ImageView rightArrow;

    /*
     * The following are the right corner display types.
     */
    public enum RightType {
        /**
         * This item is pure text, and no other content is displayed on the right.
         */
        NONE(0),
        /**
         * The right is an arrow.
         */
        ARROW(1),
        /**
         * The right is pure text.
         */
        TEXT(2),
        /**
         * Right is the arrow of the prompt on the left.
         */
        TEXT_ARROW(3),
        /**
         * The right is editable text.
         */
        EDIT_TEXT(4),
        /**
         * The right is switch.
         */
        SWITCH(5);

        public static final Companion Companion = new Companion();

        RightType(int value) {
            this.value = value;
        }

        /**
         * Integer the constructor matches against the XML attribute, so values must stay unique;
         * the ordinal is not used.
         */
        private int value;

        public final int getValue() {
            return value;
        }

        public static final class Companion {
            private Companion() {
            }
        }

    }

    public SettingItemText(Context context, AttributeSet attrs) {
        super(context, attrs);

        rightType = 1;
        arrowIconRes = R.drawable.setting_item_arrow_2;
        titleStyle = 0;

        // Each read below uses an index into the WidgetAttrIds.SettingItemText2 array, so the
        // indices must follow that array's order; a missing attribute gives a null string or the
        // default passed in.
        TypedArray a = context.obtainStyledAttributes(attrs, WidgetAttrIds.SettingItemText2);
        titleString = a.getString(7);

        subTitleString = a.getString(6);

        rightHint = a.getString(1);

        // Read but not used.
        a.getString(3);

        // Default 1 selects ARROW when the attribute is absent.
        rightType = a.getInt(5, 1);

        titleColor = a.getColor(8,
                getContext().getColor(R.color.color_pico_text_1));
        rightTextColor = a.getColor(2,
                getContext().getColor(R.color.color_pico_text_2));
        titleStyle = a.getInt(9, 0);

        arrowIconRes = a.getResourceId(0,
                R.drawable.setting_item_arrow_2);
        arrowPadding = a.getDimensionPixelOffset(4,
                0);
        // Every read must come before recycle, because the TypedArray goes back to a shared pool
        // and must not be touched afterwards.
        a.recycle();

        // Passing this as the root attaches the inflated children to this view and returns this,
        // so the lookups below search this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_item_text_child2, this);
        mTitleTextView = (TextView) view.findViewById(R.id.setting_item_title);
        mTitleTextView.setText(titleString);

        mSubTitleTextView = (TextView) view.findViewById(R.id.setting_item_subtitle);
        // A null or empty subtitle hides the view with GONE so it takes no space; there is no
        // subtitle setter, so this choice is fixed at construction.
        if (TextUtils.isEmpty(subTitleString)) {
            mSubTitleTextView.setVisibility(View.GONE);
        } else {
            mSubTitleTextView.setText(subTitleString);
        }

        mTextViewForArrow = (TextView) view.findViewById(R.id.setting_item_right_text_for_arrow);
        // Replaces all four paddings: left, top and bottom become zero and right becomes
        // arrowPadding, which defaults to 0.
        mTextViewForArrow.setPadding(0, 0, arrowPadding, 0);

        mRightTextView = (TextView) view.findViewById(R.id.setting_item_right_text);

        rightArrow = (ImageView) view.findViewById(R.id.setting_item_right_arrow);

        mRightEdit = (EditText) view.findViewById(R.id.setting_item_right_edit);
        mRightSwitch = (SwitchCompat) view.findViewById(R.id.setting_item_right_switch);

        mTitleTextView.setTextColor(titleColor);
        mRightTextView.setTextColor(rightTextColor);

        // Values other than 0, 1 and 2 fall to default and keep the typeface set by the layout.
        switch (titleStyle) {
            case 0:
                mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            default:
                break;
        }

        // Set the right type
        int temp = rightType;
        // Linear scan over the six constants; for example, an attribute value of 3 ends on
        // TEXT_ARROW, while 7 leaves the result null.
        RightType rightTypeFinal = null;
        for (RightType rightType : RightType.values()) {
            if (rightType.getValue() == temp) {
                rightTypeFinal = rightType;
                break;
            }
        }

        if (rightTypeFinal == null) {
            // An unknown right type makes construction, and so layout inflation, fail instead of
            // falling back to NONE.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        setRightType(rightTypeFinal);
    }

    /**
     * Set the right display type
     */
    public final void setRightType(RightType rightType) {
        // Each case shows only the views of the chosen type and hides the rest, so changing the
        // type at run time never leaves two right widgets showing.
        switch (rightType) {
            case ARROW:
                rightArrow.setVisibility(View.VISIBLE);
                rightArrow.setImageResource(arrowIconRes);
                mTextViewForArrow.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.GONE);
                mRightEdit.setVisibility(View.GONE);
                mRightSwitch.setVisibility(View.GONE);
                break;
            case TEXT:
                rightArrow.setVisibility(View.GONE);
                mTextViewForArrow.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.VISIBLE);
                // An empty hint keeps whatever text the right view already has, so text set
                // through setRightText is not cleared when the type is set again.
                if (!TextUtils.isEmpty(rightHint)) {
                    mRightTextView.setText(rightHint);
                }

                mRightEdit.setVisibility(View.GONE);
                mRightSwitch.setVisibility(View.GONE);
                break;
            case TEXT_ARROW:
                // The text beside the arrow is not filled from rightHint; callers supply it with
                // setRightArrowText.
                rightArrow.setVisibility(View.VISIBLE);
                rightArrow.setImageResource(arrowIconRes);
                mTextViewForArrow.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.GONE);
                mRightEdit.setVisibility(View.GONE);
                mRightSwitch.setVisibility(View.GONE);
                break;
            case EDIT_TEXT:
                rightArrow.setVisibility(View.GONE);
                mTextViewForArrow.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.GONE);
                mRightEdit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(rightHint)) {
                    mRightEdit.setText(rightHint);
                }
                mRightSwitch.setVisibility(View.GONE);
                break;
            case SWITCH:
                rightArrow.setVisibility(View.GONE);
                mTextViewForArrow.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.GONE);
                mRightEdit.setVisibility(View.GONE);
                mRightSwitch.setVisibility(View.VISIBLE);
                break;
            // NONE and any unmatched case hide all five right-side views.
            case NONE:
            default:
                rightArrow.setVisibility(View.GONE);
                mTextViewForArrow.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.GONE);
                mRightEdit.setVisibility(View.GONE);
                mRightSwitch.setVisibility(View.GONE);
                break;
        }
    }

    // Get text;
    public final CharSequence getRightText() {
        // Returns the plain right text even when the current type hides that view.
        return mRightTextView.getText();
    }

    public final EditText getRightEdit() {
        return mRightEdit;
    }

    public final SwitchCompat getRightSwitch() {
        return mRightSwitch;
    }

    public final CharSequence getTitleText() {
        return mTitleTextView.getText();
    }

    public final CharSequence getRightArrowText() {
        return mTextViewForArrow.getText();
    }

    // Set text;
    public final void setRightText(CharSequence text) {
        mRightTextView.setText(text);
    }

    public final void setRightEditText(CharSequence text) {
        // Writes the edit field directly without changing rightHint, so a later
        // setRightType(EDIT_TEXT) with a non-empty hint overwrites this text.
        mRightEdit.setText(text);
    }

    public final void setTitleText(CharSequence text) {
        mTitleTextView.setText(text);
    }

    public final void setRightArrowText(CharSequence text) {
        mTextViewForArrow.setText(text);
    }

    // Set text color.
    public final void setRightTextColor(@ColorInt int colorRes) {
        // Colors both the plain right text and the edit field; as the annotation requires, the
        // argument is a packed color value, not a resource id.
        mRightTextView.setTextColor(colorRes);
        mRightEdit.setTextColor(colorRes);
    }

    public final void setRightArrowTextColor(@ColorInt int colorRes) {
        mTextViewForArrow.setTextColor(colorRes);
    }

    public final void setRightEditTextColor(@ColorInt int colorRes) {
        // Colors only the edit field and leaves mRightTextView unchanged.
        mRightEdit.setTextColor(colorRes);
    }

}
