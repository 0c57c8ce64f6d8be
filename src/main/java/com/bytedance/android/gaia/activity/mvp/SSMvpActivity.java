package com.bytedance.android.gaia.activity.mvp;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

/**
 * A gaia page driven by a presenter.
 */
public abstract class SSMvpActivity<P extends MvpPresenter> extends AbsActivity {
}
