/*
 * Adapts the refresh layout's pull-to-refresh event to the fragment's refresh; the RefreshLayout
 * argument is not read.
 */
package app.bootstrap;

import com.quasavex.assistantphone.base.BasePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FragmentRefreshListener implements OnRefreshListener {
    /**
     * Held for the listener's lifetime, so the listener keeps the fragment reachable.
     */
    public final BasePageFragment fragment;

    public FragmentRefreshListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        BasePageFragment fragment = this.fragment;
        int INITIAL_PAGE = BasePageFragment.INITIAL_PAGE;
        fragment.refresh();
    }
}
