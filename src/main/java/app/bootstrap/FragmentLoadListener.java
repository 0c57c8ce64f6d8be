/*
 * Adapts the refresh layout's load-more event to the fragment's loadMore; the RefreshLayout
 * argument is not read.
 */
package app.bootstrap;

import com.quasavex.assistantphone.base.BasePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FragmentLoadListener implements OnLoadMoreListener {
    /**
     * Held for the listener's lifetime, so the listener keeps the fragment reachable.
     */
    public final BasePageFragment fragment;

    public FragmentLoadListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        BasePageFragment fragment = this.fragment;
        int INITIAL_PAGE = BasePageFragment.INITIAL_PAGE;
        fragment.loadMore();
    }
}
