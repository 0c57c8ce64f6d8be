/*
 * Builds one tab view per page of a ViewPager inside a horizontal LinearLayout and keeps the
 * views' selected state in step with the pager. setViewPager hooks a page listener that marks the
 * selected tab and forwards every callback to the delegate listener, then builds the tabs. Tabs
 * are only rebuilt in notifyDataSetChanged, so it has to run again when the adapter's pages
 * change. Tab and its Provider let an adapter give each page an id, a custom view and its own
 * click action.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The row of tabs over the chooser's pager: one view per page (the tab's custom view or its id as
 * text); tapping a tab runs its click listener or selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The id is also the tab's text when the adapter gives no page title.
     */
    public static class Tab {
        private final String id;
        private View customView;
        private View.OnClickListener onClickListener;

        public Tab(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public View getCustomView() {
            return customView;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * A pager adapter that names the tab of each page.
         */
        public interface Provider {
            Tab getTab(int position);

            Tab getTab(String tabId);

            String getTabIdByPosition(int position);

            int getTabPositionById(String id);
        }
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width when the tabs together are
        // narrower than it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default horizontal padding of 12dp, for example 24px at density 2.
        tabPadding = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The strip updates its own selection first, so a delegate reacting to
                // onPageSelected finds the new tab already selected.
                updateSelection(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Read at each callback, so it may be set before or after setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setTabPadding(int padding) {
        tabPadding = padding;
        // Existing tabs get the new padding now; tabs built later take it from tabPadding.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Rebuilds the tab views from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tab views are dropped first, so with no pager or no adapter the strip ends empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // An adapter that is not a Tab.Provider yields no Tab, so every page gets a text view
            // and plain pager navigation.
            Tab tab = adapter instanceof Tab.Provider ? ((Tab.Provider) adapter).getTab(i) : null;
            View view = tab != null ? tab.getCustomView() : null;
            if (view == null) {
                TextView text = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                // Text falls back from the page title to the tab id and then to an empty string.
                text.setText(title != null ? title : tab != null ? tab.getId() : "");
                view = text;
            }
            // A view can have only one parent, so a custom view still held by another LinearLayout
            // is detached first; addView would otherwise throw IllegalStateException.
            if (view.getParent() instanceof LinearLayout) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            final int position = i;
            final Tab clickedTab = tab;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab's own click listener replaces navigation entirely and the pager is not
                    // moved; otherwise the tap jumps to the page without smooth scrolling.
                    if (clickedTab != null && clickedTab.getOnClickListener() != null) {
                        clickedTab.getOnClickListener().onClick(v);
                    } else if (pager != null) {
                        pager.setCurrentItem(position, false);
                    }
                }
            });
            view.setPadding(tabPadding, 0, tabPadding, 0);
            tabsContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // pager is non-null here, because a null pager gives a null adapter and returns above.
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // One child is selected when position is in range; a position outside it leaves every
            // tab unselected.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
