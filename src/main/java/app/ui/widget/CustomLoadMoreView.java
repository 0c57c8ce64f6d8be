/*
 * Supplies the load-more footer's layout and the IDs of its loading, failed and end views to the
 * adapter library's LoadMoreView; each ID must exist inside layout_custom_load_more.
 */
package app.ui.widget;

import com.bytedance.mpaas.share.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
