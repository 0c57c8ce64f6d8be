package com.bytedance.android.gaia.activity;

import com.bytedance.android.gaia.activity.slideback.AbsSlideBackActivity;

/**
 * A gaia page that slides back; mActivityAnimType picks its enter/exit transition.
 */
public class SSActivity extends AbsSlideBackActivity {
    protected int mActivityAnimType = 0;
}
