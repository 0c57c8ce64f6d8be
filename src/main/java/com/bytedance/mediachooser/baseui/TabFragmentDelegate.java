/*
 * Pairs a tab with the fragment to show for it, either as an existing AbsMediaFragment or as a
 * fragment class plus a Bundle of arguments for later creation. Just one of these two forms is
 * filled per instance, so readers must check which getter returns a value.
 */
package com.bytedance.mediachooser.baseui;

import android.os.Bundle;

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment;

/**
 * Wrapper宿主, fragment tab其中一个.
 * 可通过不同的构造函数来生成fragment
 */

public class TabFragmentDelegate {
    private Bundle mArgs;
    private AbsMediaFragment mFragment;
    private Class<? extends AbsMediaFragment> mFragmentClass;
    private PagerSlidingTabStrip.Tab mTab;

    /**
     * Ready-made form: the fragment class and args stay null.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, AbsMediaFragment fragment) {
        this.mTab = tab;
        this.mFragment = fragment;
    }

    /**
     * Deferred form: the fragment stays null and the caller builds it from the class and args.
     */
    public TabFragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<? extends AbsMediaFragment> fragmentClass, Bundle args) {
        this.mTab = tab;
        this.mFragmentClass = fragmentClass;
        this.mArgs = args;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public AbsMediaFragment getFragment() {
        return mFragment;
    }

    public Class<? extends AbsMediaFragment> getFragmentClass() {
        return mFragmentClass;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return mTab;
    }

    /**
     * Only the args can be changed after construction, for example before the fragment is created.
     */
    public void setArgs(Bundle args) {
        this.mArgs = args;
    }
}
