/*
 * Empty-state panel with an image, a large and a small tip line and an action button, all inflated
 * from one layout into this LinearLayout. The child views are looked up once at construction.
 * initView then applies the button, image and text options in that order, and each setter changes
 * only what its option asks for, so later calls can update a panel already shown. The image
 * resource last chosen is kept in mImageResId and reused when an option names neither a drawable
 * nor an image type.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ButtonBuilder;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ButtonOption;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ImgOption;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.TextOption;

public class NoDataView extends LinearLayout {
    private ImageView mImage;
    private TextView mTipBig;
    private TextView mTipSmall;
    private TextView mBtnAction;
    private View mRootView;
    /**
     * Drawable last applied to mImage; starts at 0 and is kept when an ImgOption resolves to no
     * new resource.
     */
    private int mImageResId;


    public NoDataView(Context context) {
        super(context);
        init(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so mRootView is
        // this view and the lookups below search its new children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.mediachooser_no_data_view, this);
        mImage = mRootView.findViewById(R.id.iv_no_data_img);
        mTipBig = mRootView.findViewById(R.id.tv_no_data_tip_big);
        mTipSmall = mRootView.findViewById(R.id.tv_no_data_tip_small);
        mBtnAction = mRootView.findViewById(R.id.btn_no_data_action);
    }

    /**
     * A null option hides the button but leaves the image and text as they were.
     */
    public void initView(ButtonOption btnOption, ImgOption imgOption, TextOption textOption) {
        setButtonOption(btnOption);
        setImgOption(imgOption);
        setTextOption(textOption);
    }

    public void onActivityStop() {
        // Clears only the background drawable; the image source set by setImgOption stays.
        mImage.setBackgroundResource(0);
    }

    public void onDayNightModeChanged() {
        if (mBtnAction != null) {
            // Re-reads the colour selector and background drawable so they resolve against the
            // current resources after a theme switch.
            mBtnAction.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi6_selector));
            UIUtils.setViewBackgroundWithPadding(mBtnAction, getContext().getResources().getDrawable(R.drawable.btn_no_data_action));
        }
    }

    public void setBtnActionColor(ColorStateList color, int resId) {
        try {
            mBtnAction.setTextColor(color);
            UIUtils.setViewBackgroundWithPadding(mBtnAction, resId);
        } catch (Exception e) {
        }
    }

    /**
     * A null option hides the button; an option whose mButton is null leaves the button's text,
     * listener and visibility unchanged.
     */
    public void setButtonOption(ButtonOption option) {
        if (option == null) {
            mBtnAction.setVisibility(View.GONE);
            return;
        }
        ButtonBuilder button = option.mButton;
        if (button != null) {
            mBtnAction.setOnClickListener(button.mListener);
            mBtnAction.setText(button.mText);
            mBtnAction.setVisibility(View.VISIBLE);
            // The default -1 keeps the margin from the layout, while 0 or more replaces only the
            // top margin; LayoutParams resolves to LinearLayout.LayoutParams through the
            // superclass.
            if (option.mBtnTopMargin >= 0) {
                LayoutParams params = (LayoutParams) mBtnAction.getLayoutParams();
                params.topMargin = option.mBtnTopMargin;
                mBtnAction.setLayoutParams(params);
            }
        }
    }

    public void setImgOption(ImgOption option) {
        if (option == null) {
            return;
        }
        int resId = option.drawableResId;
        // -1 means no explicit drawable was given, so the image type picks one; for example
        // build(ImgType.NOT_NETWORK) leaves drawableResId at -1 and resolves to
        // not_network_loading, while any other value is used as given.
        if (resId == -1) {
            // Without an image type the previously shown image is kept
            if (option.mImgType != null) {
                switch (option.mImgType) {
                    case NOT_NETWORK:
                        resId = R.drawable.not_network_loading;
                        break;
                    case NOT_ARTICLE:
                        resId = R.drawable.not_article_loading;
                        break;
                    case DELETE_ARTICLE:
                        resId = R.drawable.delete_article_loading;
                        break;
                    // NOT_FAVORITE shares the not-found drawable with NOT_FOUND and the default
                    // branch.
                    case NOT_FAVORITE:
                        resId = R.drawable.not_found_loading;
                        break;
                    case NOT_BLACKLIST:
                        resId = R.drawable.not_blacklist_loading;
                        break;
                    case NOT_LOCATION:
                        resId = R.drawable.not_location_loading;
                        break;
                    case NO_CONTACT:
                        resId = R.drawable.follow_bg;
                        break;
                    case NOT_FOUND:
                    default:
                        resId = R.drawable.not_found_loading;
                        break;
                }
                mImageResId = resId;
            }
        } else {
            mImageResId = resId;
        }
        // Runs even when nothing new was resolved, and then re-sets the last stored resource.
        mImage.setImageResource(mImageResId);
        LayoutParams params = (LayoutParams) mImage.getLayoutParams();
        // -1 keeps the layout's margin; setMargins also sets the left, right and bottom margins to
        // 0.
        if (option.mMarginTop >= 0) {
            params.setMargins(0, option.mMarginTop, 0, 0);
        }
        // Size is replaced only when both height and width are positive, so the -1 defaults or a
        // single given dimension keep the layout size.
        if (option.mHeight > 0 && option.mWidth > 0) {
            params.height = option.mHeight;
            params.width = option.mWidth;
        }
        mImage.setLayoutParams(params);
    }

    public void setTextOption(TextOption option) {
        if (option == null) {
            return;
        }
        // A null or empty title hides the line instead of leaving an empty row; the subtitle below
        // follows the same rule.
        if (!TextUtils.isEmpty(option.mTitle)) {
            mTipBig.setText(option.mTitle);
            mTipBig.setVisibility(View.VISIBLE);
        } else {
            mTipBig.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(option.mSubTitle)) {
            mTipSmall.setText(option.mSubTitle);
            mTipSmall.setVisibility(View.VISIBLE);
        } else {
            mTipSmall.setVisibility(View.GONE);
        }
    }

}
