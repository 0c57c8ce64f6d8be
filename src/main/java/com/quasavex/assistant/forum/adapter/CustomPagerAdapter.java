/*
 * Shows a fixed list of views that are already built as ViewPager pages. instantiateItem adds the
 * view for a position to the container and returns that view as the page key; isViewFromObject
 * matches by identity, and destroyItem detaches it again. The page count follows the views list.
 */
package com.quasavex.assistant.forum.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views, one title each, in the same order.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private final List<View> pages;
    private final List<String> titles;

    public CustomPagerAdapter(List<View> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the pages gives null titles for the extra pages instead of
        // throwing.
        return position < titles.size() ? titles.get(position) : null;
    }
}
