/*
 * Backs a ViewPager with fragments that it adds, detaches and re-attaches through one batched
 * FragmentTransaction. The pager calls startUpdate, then instantiateItem and destroyItem for pages
 * entering and leaving, then setPrimaryItem and finishUpdate. The first add, attach or detach
 * opens the transaction lazily, and finishUpdate commits it. Fragments are found again by a tag
 * built from the container id and getItemId, and currentPrimaryItem tracks the one fragment whose
 * menu and user-visible hint are on.
 */
package com.bytedance.mediachooser.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are fragments kept in the fragment manager: a page scrolled away is
 * detached, and re-attached when it comes back. getItem may give null for a page that has none.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;
    private Fragment currentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The fragment tags embed the container id, so a pager without an id could never find its
        // fragments again.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // For example, container id 7 and item id 2 give the tag "android:switcher:7:2".
        // Overriding getItemId changes the tags.
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            if (fragment == null) {
                // A plain object stands in for a page with no fragment. destroyItem,
                // setPrimaryItem and isViewFromObject treat any non-fragment as having nothing to
                // manage.
                return new Object();
            }
            curTransaction.add(container.getId(), fragment, name);
        }
        // Pages other than the primary start hidden, and setPrimaryItem later turns on the page
        // that is shown.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!(object instanceof Fragment)) {
            return;
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem can attach
        // it again instead of calling getItem.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Committing immediately means the fragment views exist once the update ends. Allowing
            // state loss keeps the commit from throwing after the host has saved its state.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
