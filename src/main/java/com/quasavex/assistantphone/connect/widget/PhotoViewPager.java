/*
 * A NoPreloadViewPager whose adapter builds one PageDetail for the file at each position the pager
 * requests and adds it to the container. When the pager destroys a page, the adapter removes it
 * and releases its player. Each page view is also the key object the pager tracks for its
 * position.
 */
package com.quasavex.assistantphone.connect.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quasavex.assistantphone.connect.bean.FileBean;

import java.util.List;

/**
 * Full-screen pager over headset photos and videos, one PageDetail a file.
 */
public class PhotoViewPager extends NoPreloadViewPager {
    public PhotoPagerAdapter pageAdapter;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class PhotoPagerAdapter extends PagerAdapter {
        public final List<? extends FileBean> files;
        public final Activity activity;

        public PhotoPagerAdapter(List<? extends FileBean> files, Activity activity) {
            this.files = files;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return files == null ? 0 : files.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new page is built each time a position is instantiated, so a video page that comes
            // back into range posts a fresh setUrl.
            PageDetail page = new PageDetail(activity, files.get(position));
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Releasing frees the player of the page leaving the pager; a page whose setVideoURL
            // was never called has no player to free.
            SimpleExoPlayer player = ((PageDetail) object).playerView.getPlayer();
            if (player != null) {
                player.release();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key object, so an identity comparison is enough.
            return view == object;
        }
    }
}
