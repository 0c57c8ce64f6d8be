package app.bootstrap;

import com.quasavex.assistantphone.base.BasePageFragment;

/**
 * Passes the load callback from the refresh layout on to the fragment's loadMore.
 */
public final class FragmentLoadListener implements f.z.a.a.a.d.e {
    public final BasePageFragment fragment;

    public FragmentLoadListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void i(f.z.a.a.a.a.f_2 refreshLayout) {
        BasePageFragment fragment = this.fragment;
        int INITIAL_PAGE = BasePageFragment.INITIAL_PAGE;
        fragment.loadMore();
    }
}
