/*
 * A ViewPager with its own one-method listener interface, wrapped so that it replaces any page
 * change listeners already attached and reports only page selection.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager that tells its listener only which page was selected.
 */
public class NoPreloadViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // Clearing first removes every listener added earlier, including ones added elsewhere, so
        // after each call only the latest wrapped listener remains; scroll and scroll-state
        // callbacks are dropped.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }
}
