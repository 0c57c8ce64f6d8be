package app.forum.callbacks;

import android.content.Context;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.ui.view.ForumTabTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Builds the tab titles and the indicator for the board's tab strip from activity.tabTitles.
 */
public class BoardTabAdapter extends w.b.a.a.e.a.a.a {

    public final ForumBoardDetailActivity activity;


    public BoardTabAdapter(ForumBoardDetailActivity forumBoardDetailActivity) {
        activity = forumBoardDetailActivity;
    }

    @Override
    public int a() {
        // The tab count follows tabTitles, so c(context, i) must be called with i below this size.
        return this.activity.tabTitles.size();
    }

    @Override
    public w.b.a.a.e.a.a.c b(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the width set below instead of the title's width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(w.b.a.a.b.d(context, 4.0d));
        linePagerIndicator.setLineWidth(w.b.a.a.b.d(context, 18.0d));
        linePagerIndicator.setRoundRadius(w.b.a.a.b.d(context, 2.0d));
        linePagerIndicator.setYOffset(w.b.a.a.b.d(context, 2.0d));
        linePagerIndicator.setColors(activity.getResources().getColor(R.color.color_brand_pico_primary_6, null));
        return linePagerIndicator;
    }

    @Override
    public w.b.a.a.e.a.a.d c(Context context, int i) {
        // Each title is bold, switches between two text colours on selection, and keeps a minimum
        // width.
        ForumTabTitleView simplePagerTitleView = new ForumTabTitleView(context);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setText(this.activity.tabTitles.get(i));
        simplePagerTitleView.setNormalColor(this.activity.getResources().getColor(R.color.color_pico_text_4, null));
        simplePagerTitleView.setSelectedColor(this.activity.getResources().getColor(R.color.color_pico_text_2, null));
        simplePagerTitleView.setTextAppearance(R.style.typography_main_P2);
        simplePagerTitleView.setMinWidth(w.b.a.a.b.d(context, 60.0d));
        // A click goes straight to page i of the activity's pager.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, i));
        return simplePagerTitleView;
    }
}
