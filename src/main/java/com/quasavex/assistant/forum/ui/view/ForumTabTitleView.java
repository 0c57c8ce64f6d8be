package com.quasavex.assistant.forum.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title whose color flips at the halfway point of a swipe instead of fading between colors.
 */
public class ForumTabTitleView extends SimplePagerTitleView {

    public ForumTabTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // From half or more left it shows the normal colour; below that it keeps the selected one.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of onLeave: from half or more entered it shows the selected colour.
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
