/*
 * Supplies the forum fragment's tab indicator with one title view per entry in its titles list and
 * a single line indicator under the selected tab. Each title view gets bold text, normal and
 * selected colors, a title style and a click listener bound to its index. Each view is also
 * appended to the fragment's tabViews list.
 */
package app.forum.tabs.callbacks;

import android.content.Context;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;
import com.quasavex.assistant.forum.ui.view.ForumTabTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

// ForumFragment: 分类标签导航适配器
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public final ForumFragment forumFragment;
    public TabNavigatorAdapter(ForumFragment forumFragment) {
        this.forumFragment = forumFragment;
    }
    @Override
    public int getCount() {
        // The count is read from the titles list on each call, so it follows any change to that
        // list.
        return forumFragment.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ForumTabTitleView simplePagerTitleView = new ForumTabTitleView(context);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setText(forumFragment.titles.get(index));
        simplePagerTitleView.setNormalColor(forumFragment.getResources().getColor(R.color.color_pico_text_3, null));
        simplePagerTitleView.setSelectedColor(forumFragment.getResources().getColor(R.color.color_pico_text_1, null));
        simplePagerTitleView.setTextAppearance(R.style.typography_title_H3_5);
        // The index is captured per view so the listener knows which tab was tapped.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        // Every call appends to tabViews, so a view created again for the same index is added
        // again.
        forumFragment.tabViews.add(simplePagerTitleView);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Height, width and radius are converted from dp for the context's density; at density 2.0
        // the line is 8 px high and 32 px wide. The y offset of 20 is passed without conversion.
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setYOffset(20);
        indicator.setColors(forumFragment.getResources().getColor(R.color.color_brand_pico_primary_6, null));
        return indicator;
    }
}
