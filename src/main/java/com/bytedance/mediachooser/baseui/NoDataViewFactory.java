/*
 * Builds empty-state panels and the option objects that configure them. createView makes a
 * NoDataView and applies the button, image and text options. It then attaches the panel to the
 * parent with layout rules that depend on the parent's type, and returns it hidden. The option
 * classes are plain holders made through static build methods, and their -1 fields mean "keep the
 * layout's value" to NoDataView's setters. ImgOption starts with type NOT_FOUND and no drawable,
 * so the not-found image is used unless a drawable or another type is set.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

public class NoDataViewFactory {


    /**
     * Appends the panel at the end of the parent without centring it.
     */
    public static NoDataView createView(Context context, View parent, ImgOption imgOption,
                                        TextOption textOption, ButtonOption buttonOption) {
        return createView(context, parent, imgOption, textOption, buttonOption, false, false);
    }

    /**
     * Same as the full overload with addAtInit false.
     */
    public static NoDataView createView(Context context, View parent, ImgOption imgOption,
                                        TextOption textOption, ButtonOption buttonOption, boolean isCenter) {
        return createView(context, parent, imgOption, textOption, buttonOption, false, isCenter);
    }

    public static NoDataView createView(Context context, View parent, ImgOption imgOption,
                                        TextOption textOption, ButtonOption buttonOption, boolean addAtInit, boolean isCenter) {
        // Options are applied before attaching, so the parent only receives an already configured
        // panel.
        NoDataView pageView = new NoDataView(context);
        pageView.initView(buttonOption, imgOption, textOption);

        // With a null parent, or one that is not a RelativeLayout, LinearLayout or FrameLayout,
        // the panel is not attached and the caller must add it; a FrameLayout always gets it at
        // index 0 with default params, whatever addAtInit and isCenter say.
        if(parent != null) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout parentLayout = ((RelativeLayout) parent);
                int rule = RelativeLayout.CENTER_HORIZONTAL;
                // Centred means wrap_content size with CENTER_IN_PARENT, a block in the middle of
                // the parent; otherwise the panel fills the parent with CENTER_HORIZONTAL.
                if (isCenter) {
                    rule = RelativeLayout.CENTER_IN_PARENT;
                }
                int width = RelativeLayout.LayoutParams.MATCH_PARENT;
                int height = RelativeLayout.LayoutParams.MATCH_PARENT;
                if (isCenter) {
                    width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams
                        (width, height);
                parms.addRule(rule);
                // Index 0 makes the panel the first child, so in a RelativeLayout it is drawn
                // beneath later siblings.
                if (addAtInit) {
                    parentLayout.addView(pageView, 0, parms);
                } else {
                    parentLayout.addView(pageView, parms);
                }
            } else if (parent instanceof LinearLayout) {
                LinearLayout parentLayout = (LinearLayout) parent;
                // The panel has no layout params until addView generates defaults, so it is added
                // first and its params are read back afterwards, with only the gravity changed.
                if (addAtInit) {
                    parentLayout.addView(pageView, 0);
                } else {
                    parentLayout.addView(pageView);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pageView.getLayoutParams();
                if (isCenter) {
                    params.gravity = Gravity.CENTER;
                } else {
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                }
                pageView.setLayoutParams(params);
            } else if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).addView(pageView, 0);
            }
        }

        // Returned hidden in every case; the caller must set it visible.
        pageView.setVisibility(View.GONE);
        return pageView;
    }

    public static enum ImgType {
        NOT_NETWORK, NOT_ARTICLE, DELETE_ARTICLE, NOT_FAVORITE, NOT_BLACKLIST, NOT_LOCATION, NOT_FOUND, NO_CONTACT
    }

    public static class TextOption {
        public String mTitle;
        public String mSubTitle;
        /**
         * Defaults to -1; only buildWithMargin sets it.
         */
        public int mTitleTopMargin = -1;

        private TextOption() {
        }

        public static TextOption build(Context context, int strId) {
            // The string is resolved once, at build time, through the application context's
            // resources.
            String text = context.getApplicationContext().getResources().getString(strId);
            return build(text);
        }

        public static TextOption build(Context context, int titleId, int subTitleId) {
            String title = context.getApplicationContext().getResources().getString(titleId);
            String subTitle = context.getApplicationContext().getResources().getString(subTitleId);
            return build(title, subTitle);
        }

        /**
         * Leaves mSubTitle null, which NoDataView treats as empty and so hides the small tip.
         */
        public static TextOption build(String title) {
            TextOption option = new TextOption();
            option.mTitle = title;
            return option;
        }

        public static TextOption build(String title, String subTitle) {
            TextOption option = new TextOption();
            option.mTitle = title;
            option.mSubTitle = subTitle;
            return option;
        }

        public static TextOption buildWithMargin(Context context, int titleId, int topMargin) {
            TextOption option = new TextOption();
            option.mTitle = context.getApplicationContext().getResources().getString(titleId);
            option.mTitleTopMargin = topMargin;
            return option;
        }

    }

    public static class ImgOption {
        public ImgType mImgType;
        @DrawableRes
        public int drawableResId;
        /**
         * The -1 defaults keep the layout's top margin and size; NoDataView.setImgOption checks
         * them.
         */
        public int mMarginTop = -1;
        public int mHeight = -1;
        public int mWidth = -1;

        private ImgOption() {
            mImgType = ImgType.NOT_FOUND;
            drawableResId = -1;
        }

        /**
         * Sets an explicit drawable that takes priority over mImgType; passing -1 falls back to
         * the NOT_FOUND image.
         */
        public static ImgOption build(@DrawableRes int drawableResId, int marginTop) {
            ImgOption option = new ImgOption();
            option.drawableResId = drawableResId;
            option.mMarginTop = marginTop;
            return option;
        }

        public static ImgOption build(ImgType imgType) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            return option;
        }

        public static ImgOption build(ImgType imgType, int topMargin) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            option.mMarginTop = topMargin;
            return option;
        }

        /**
         * Height and width take effect only if both are positive.
         */
        public static ImgOption build(ImgType imgType, int topMargin, int height, int width) {
            ImgOption option = new ImgOption();
            option.mImgType = imgType;
            option.mMarginTop = topMargin;
            option.mHeight = height;
            option.mWidth = width;
            return option;
        }
    }

    public static class ButtonOption {
        public ButtonBuilder mButton;
        /**
         * -1 keeps the button's top margin from the layout; 0 or more replaces it.
         */
        public int mBtnTopMargin = -1;

        private ButtonOption() {
        }

        public static ButtonOption build(ButtonBuilder button) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            return option;
        }

        public static ButtonOption build(ButtonBuilder button, int topMargin) {
            ButtonOption option = new ButtonOption();
            option.mButton = button;
            option.mBtnTopMargin = topMargin;
            return option;
        }
    }

    public static class ButtonBuilder {

        public String mText;

        public View.OnClickListener mListener;

        /**
         * Leaves mListener null, and NoDataView passes that null on to the button's
         * setOnClickListener.
         */
        public ButtonBuilder(String text) {
            this.mText = text;
        }

        public ButtonBuilder(String text, View.OnClickListener listener) {
            this.mText = text;
            this.mListener = listener;
        }
    }

}
