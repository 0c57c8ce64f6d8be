package app.bootstrap;

import com.quasavex.assistantphone.base.BasePageFragment;

/**
 * Passes the refresh callback from the refresh layout on to the fragment's refresh.
 */
public final class FragmentRefreshListener implements f.z.a.a.a.d.g {
    public final BasePageFragment fragment;

    public FragmentRefreshListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 refreshLayout) {
        BasePageFragment fragment = this.fragment;
        int INITIAL_PAGE = BasePageFragment.INITIAL_PAGE;
        fragment.refresh();
    }
}
