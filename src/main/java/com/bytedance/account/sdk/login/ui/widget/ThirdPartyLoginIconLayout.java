/*
 * Builds a row of third-party login buttons from a list of platform entities and tags each button
 * with its platform name. This view is the single click listener, and it routes clicks by tag to
 * an OnPlatformIconClickListener. A list of more than four entries shows the first three plus a
 * "more" icon; a shorter list shows every entry. The entry named "password" becomes a 120 dp
 * button with icon and label; the others are 40 dp square icons. Every button except the first
 * gets a 20 dp left margin.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.List;

public class ThirdPartyLoginIconLayout extends LinearLayout implements View.OnClickListener{
    /**
     * Tag that marks the "more" icon. A platform whose name equals this tag would be reported as a
     * "more" click.
     */
    private final static String TAG_MORE = "more_icon";
    private OnPlatformIconClickListener mPlatformIconClickListener;

    public ThirdPartyLoginIconLayout(Context context) {
        super(context);
    }

    public ThirdPartyLoginIconLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdPartyLoginIconLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always gets the 20 dp left margin, since it is only added after three platform icons.
     */
    private void addMoreIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.account_x_ic_more);
        imageView.setTag(TAG_MORE);
        imageView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams((int) CommonUtils.dip2Px(getContext(),40),
                (int) CommonUtils.dip2Px(getContext(), 40));
        layoutParams.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        addView(imageView, layoutParams);
    }

    /**
     * The icon image is set only for a positive resource id. Otherwise the button shows just its
     * background.
     */
    private void addPlatformIcon(ThirdPartyPlatformEntity entity, boolean isFirst) {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.account_x_bg_third_party_platform);
        if(entity.getIconResId() > 0)
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(entity.getIconResId());
        }
        imageView.setTag(entity.getPlatformName());
        imageView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams((int) CommonUtils.dip2Px(getContext(),40),
                (int) CommonUtils.dip2Px(getContext(), 40));
        if (!isFirst){
            layoutParams.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        }
        addView(imageView, layoutParams);
    }

    /**
     * The inner image carries a tag but no click listener. Clicks are handled by the container,
     * which has the same tag.
     */
    private void addPlatformIconWithText(ThirdPartyPlatformEntity entity, boolean isFirst) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.account_x_bg_third_party_platform);

        ImageView imageView = new ImageView(getContext());
        if(entity.getIconResId() > 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(entity.getIconResId());
        }
        imageView.setTag(entity.getPlatformName());

        linearLayout.addView(imageView);

        if(!TextUtils.isEmpty(entity.getPlatformScreenName())) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The label color is read from the current InitParams custom UI color palette.
            textView.setTextColor(InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig().getColorPalette().getMainTextColor());
            textView.setText(entity.getPlatformScreenName());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) CommonUtils.dip2Px(getContext(), 6f);
            linearLayout.addView(textView, layoutParams);
        }
        linearLayout.setTag(entity.getPlatformName());
        linearLayout.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams((int) CommonUtils.dip2Px(getContext(),120),
                (int) CommonUtils.dip2Px(getContext(), 40));
        if (!isFirst){
            layoutParams.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        }
        addView(linearLayout, layoutParams);
    }

    /**
     * Views without a String tag, or clicks made while no listener is set, are ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof String) {
            String platformName = (String) tag;
            if(mPlatformIconClickListener != null) {
                if(TAG_MORE.equals(platformName)) {
                    mPlatformIconClickListener.onMoreIconClick();
                }
                else {
                    mPlatformIconClickListener.onPlatformIconClick(platformName);
                }
            }
        }
    }

    public void setPlatformIconClickListener(OnPlatformIconClickListener listener) {
        mPlatformIconClickListener = listener;
    }

    /**
     * A null or empty list returns before anything is removed, so icons added earlier stay. For
     * example, 6 entries give icons 0, 1 and 2 plus "more" (4 children), while exactly 4 entries
     * give all 4 and no "more" icon.
     */
    public void setThirdPartyPlatformData(List<ThirdPartyPlatformEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int showIconCount = 4;
        if (list.size() > showIconCount) {
            for(int i = 0; i < showIconCount - 1; i++) {
                ThirdPartyPlatformEntity entity = list.get(i);
                if("password".equals(entity.getPlatformName())) {
                    addPlatformIconWithText(entity, i == 0);
                }
                else {
                    addPlatformIcon(entity, i == 0);
                }
            }
            addMoreIcon();
        }
        else {
            // indexOf returns the first equal element, so isFirst holds only for entries equal to
            // list.get(0).
            for (ThirdPartyPlatformEntity entity : list) {
                if ("password".equals(entity.getPlatformName())) {
                    addPlatformIconWithText(entity, list.indexOf(entity) == 0);
                } else {
                    addPlatformIcon(entity, list.indexOf(entity) == 0);
                }
            }
        }
    }

    /**
     * Receives the tagged platform name, or onMoreIconClick for the "more" icon.
     */
    public interface OnPlatformIconClickListener {
        void onPlatformIconClick(String platformName);
        void onMoreIconClick();
    }
}
