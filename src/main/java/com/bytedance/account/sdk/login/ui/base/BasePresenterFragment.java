/*
 * Fragment base that creates a presenter and forwards the fragment lifecycle to it. onCreate
 * builds the presenter and passes it the fragment arguments. onCreateView inflates the layout and
 * attaches this fragment as the view, onDestroyView detaches it, and onDestroy destroys the
 * presenter and clears the field. Resume, pause and activity results are relayed too, and every
 * forward skips a null presenter.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.account.sdk.login.util.FragmentAnimationHelper;

public abstract class BasePresenterFragment<P extends BaseContract.Presenter> extends Fragment implements BaseContract.View {

    public P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(getArguments());
        }
    }

    public abstract P createPresenter();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayout();
        if (view == null) {
            // Subclasses may supply a ready view via getLayout; otherwise the layout id is
            // inflated without attaching to the container, since the fragment manager adds it.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        if (mPresenter != null) {
            // Attached at view creation rather than in onCreate, so the presenter has a view only
            // between onCreateView and onDestroyView.
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
        if (FragmentAnimationHelper.sDisableFragmentAnimations) {
            // When the global flag is set, an empty zero-duration Animation replaces the
            // transition so fragments switch instantly.
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /**
     * get layout id
     *
     * @return
     */
    @LayoutRes
    public abstract int getLayoutId();


    public View getLayout() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

}
