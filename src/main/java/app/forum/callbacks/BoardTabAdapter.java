/*
 * Supplies the MagicIndicator navigator with one tab title for each entry in the activity's
 * tabTitles list, plus a rounded underline in the brand colour. Each title view gets a
 * TabClickListener for its index, and that listener switches the activity's view pager to the same
 * index. The tab list and the pager pages must therefore stay in the same order.
 */
package app.forum.callbacks;

import android.content.Context;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.ui.view.ForumTabTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BoardTabAdapter extends CommonNavigatorAdapter {

    public final ForumBoardDetailActivity activity;


    public BoardTabAdapter(ForumBoardDetailActivity forumBoardDetailActivity) {
        activity = forumBoardDetailActivity;
    }

    @Override
    public int getCount() {
        // This is read from tabTitles on each call, and getTitleView indexes the same list, so
        // every index from 0 to count minus one has a title.
        return this.activity.tabTitles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below rather than at the title's
        // width: 18 dp long, 4 dp thick, with 2 dp corner radius and a 2 dp Y offset.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4.0d));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 18.0d));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2.0d));
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2.0d));
        linePagerIndicator.setColors(activity.getResources().getColor(R.color.color_brand_pico_primary_6, null));
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ForumTabTitleView simplePagerTitleView = new ForumTabTitleView(context);
        // Fake bold thickens the strokes of the current font instead of loading a bold typeface.
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setText(this.activity.tabTitles.get(i));
        simplePagerTitleView.setNormalColor(this.activity.getResources().getColor(R.color.color_pico_text_4, null));
        simplePagerTitleView.setSelectedColor(this.activity.getResources().getColor(R.color.color_pico_text_2, null));
        simplePagerTitleView.setTextAppearance(R.style.typography_main_P2);
        simplePagerTitleView.setMinWidth(UIUtil.dip2px(context, 60.0d));
        // The listener captures position i, so a tap on this title selects pager page i.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, i));
        return simplePagerTitleView;
    }
}
