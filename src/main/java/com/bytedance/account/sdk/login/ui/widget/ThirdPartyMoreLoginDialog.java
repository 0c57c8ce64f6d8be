/*
 * A bottom dialog that lists login platforms as vertical rows, one inflated row per entity, each
 * tagged with its platform name. While the rows are built, each row's content is measured. The
 * widest content width then sets one shared left padding, so all rows line up in a single
 * left-aligned column centered on the screen. The list must be supplied through
 * setThirdPartyPlatformData before onCreate runs, since the rows are built there. Tapping any row
 * reports the name and closes the dialog.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.List;

public class ThirdPartyMoreLoginDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mContentView;
    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformList;
    private OnPlatformItemClickListener mOnPlatformItemClickListener;

    public ThirdPartyMoreLoginDialog(@NonNull Context context) {
        super(context, R.style.account_x_more_login_dialog_style);
    }

    public ThirdPartyMoreLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ThirdPartyMoreLoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Adds one row and returns the measured width of its item_content. The divider is hidden for
     * the first row so no line sits above the list. Measuring with UNSPECIFIED gives the content's
     * natural width whatever the dialog's size.
     */
    private int addPlatformItem(ThirdPartyPlatformEntity entity, boolean isFirst)
    {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.account_x_item_third_login, mContentView, false);

        if(entity.getIconResId() > 0) {
            ImageView imgIcon = itemView.findViewById(R.id.item_icon);
            imgIcon.setImageResource(entity.getIconResId());
        }
        if(!TextUtils.isEmpty(entity.getPlatformScreenName())) {
            TextView txtName = itemView.findViewById(R.id.item_name);
            txtName.setText(entity.getPlatformScreenName());
        }
        itemView.setTag(entity.getPlatformName());
        itemView.setOnClickListener(this);
        if(isFirst) {
            View divider = itemView.findViewById(R.id.item_divider);
            divider.setVisibility(View.GONE);
        }
        mContentView.addView(itemView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View contentView = itemView.findViewById(R.id.item_content);

        return contentView.getMeasuredWidth();
    }

    /**
     * Builds the white vertical container, padded 16 dp at the top and 20 dp at the bottom, and
     * installs it at full width.
     */
    private void init() {
        mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setPadding(0,
                (int)CommonUtils.dip2Px(getContext(), 16),
                0,
                (int)CommonUtils.dip2Px(getContext(), 20));
        mContentView.setBackgroundColor(Color.WHITE);
        setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Dismisses on every click, even when no listener is set or the tag is not a String.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof String) {
            String platformName = (String) tag;
            if (mOnPlatformItemClickListener != null) {
                mOnPlatformItemClickListener.onPlatformItemClick(platformName);
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null or empty list, no rows or container are built.
        if(mThirdPartyPlatformList != null && !mThirdPartyPlatformList.isEmpty()) {
            init();
            int maxContentWidth = 0;
            for(ThirdPartyPlatformEntity entity : mThirdPartyPlatformList)
            {
                int contentWidth = addPlatformItem(entity, mThirdPartyPlatformList.indexOf(entity) == 0);
                if (contentWidth > maxContentWidth) {
                    maxContentWidth = contentWidth;
                }
            }
            int itemCount = mContentView.getChildCount();
            // Centers the column. For example, with a screen 1080 px wide and widest content 400
            // px, each row's content is padded (1080 - 400) / 2 = 340 px on the left.
            if (maxContentWidth != 0 && itemCount > 0) {
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                int paddingLeft = (screenWidth - maxContentWidth) / 2;
                for(int i = 0; i < itemCount; i++) {
                    View itemContent = mContentView.getChildAt(i).findViewById(R.id.item_content);
                    itemContent.setPadding(paddingLeft, 0, 0, 0);
                }
            }
        }
        Window window = getWindow();
        if(window != null) {
            // The navigation bar is colored to match the white content.
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    public void setOnPlatformItemClickListener(OnPlatformItemClickListener mOnPlatformItemClickListener) {
        this.mOnPlatformItemClickListener = mOnPlatformItemClickListener;
    }

    public void setThirdPartyPlatformData(List<ThirdPartyPlatformEntity> thirdPartyPlatformList) {
        mThirdPartyPlatformList = thirdPartyPlatformList;
    }

    /**
     * The window is adjusted after super.show, which first builds the content. Gravity, full width
     * and animation are then applied.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 因为默认情况下 dialog 不能铺满宽度，所以当前需要通过对 Window 的 Layout 设置来设置宽度
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // 动画
            window.setWindowAnimations(R.style.more_login_dialog_animation);
        }
    }

    /**
     * Receives the platform name tagged on the tapped row.
     */
    public interface OnPlatformItemClickListener {
        void onPlatformItemClick(String platformName);
    }
}
