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
    public void b(int index, int totalCount) {
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // From half or more left it shows b_3; below that it keeps a.
        setTextColor(leavePercent >= 0.5f ? b_3 : a);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of d: from half or more entered it shows a.
        setTextColor(enterPercent >= 0.5f ? a : b_3);
    }

    @Override
    public void c(int index, int totalCount) {
    }
}
