/*
 * A ViewPager on a black background that pages through a list of image paths, one zoomable
 * PhotoView per page. PhotoPagerAdapter creates each page view, loads its image through ViewUtils
 * and adds it to the container. A tap asks the listener's activity to go back. A long press opens
 * a SaveImageDialog and attaches a SaveImageRequest carrying the pressed path. Both handlers cast
 * the listener to ScanImageActivity.ScanImagePhotoListener, so the adapter depends on that class.
 * The pager also catches the two exception types named in onInterceptTouchEvent and treats them as
 * "not intercepted".
 */
package com.quasavex.assistantphone.router.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import app.ui.widget.ViewUtils;
import app.image.save.SaveImageRequest;

import java.util.List;

public class PhotoViewPager extends ViewPager {

    /**
     * This interface declares no methods. The adapter casts any instance of it to
     * ScanImageActivity.ScanImagePhotoListener, so another implementation would throw
     * ClassCastException on the first tap or long press.
     */
    public interface OnPhotoClickListener {
    }

    public static class PhotoPagerAdapter extends PagerAdapter {
        public AppCompatActivity activity;
        public OnPhotoClickListener clickListener;
        /**
         * May be null. getCount then reports 0 pages.
         */
        public List<String> paths;

        public PhotoPagerAdapter(List<String> list, AppCompatActivity appCompatActivity, OnPhotoClickListener onPhotoClickListener) {
            this.paths = list;
            this.activity = appCompatActivity;
            this.clickListener = onPhotoClickListener;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            List<String> list = this.paths;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup viewGroup, final int position) {
            // ViewPager only asks for positions below getCount, so paths is non-null and the index
            // is in range here.
            String path = this.paths.get(position);
            final PhotoView photoView = new PhotoView(this.activity);
            // Fills the width and lets the height follow the view's content.
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewGroup.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    OnPhotoClickListener onPhotoClickListener = PhotoPagerAdapter.this.clickListener;
                    if (onPhotoClickListener != null) {
                        ((ScanImageActivity.ScanImagePhotoListener) onPhotoClickListener).activity.onBackPressed();
                    }
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    OnPhotoClickListener onPhotoClickListener = PhotoPagerAdapter.this.clickListener;
                    if (onPhotoClickListener != null) {
                        ScanImageActivity.ScanImagePhotoListener scanImagePhotoListener = (ScanImageActivity.ScanImagePhotoListener) onPhotoClickListener;
                        // The path comes from the listener's own list, which ScanImageActivity
                        // builds from the same intent extra as the adapter, so it matches the page
                        // pressed.
                        String pressedPath = scanImagePhotoListener.paths.get(position);
                        ScanImageActivity scanImageActivity = scanImagePhotoListener.activity;
                        // Offer to save the long-pressed image
                        SaveImageDialog saveImageDialog = (SaveImageDialog) new SaveImageDialog().setSize(120, 50).show(scanImageActivity);
                        // The callback is set after show(). This still works because
                        // SaveImageDialog.onResume copies the request's url into imagePath only
                        // after a 50 ms delay.
                        saveImageDialog.callback = new SaveImageRequest(saveImageDialog, pressedPath);
                    }
                    return false;
                }
            });
            // The image loads last, after the view is attached and its listeners are set.
            ViewUtils.loadImage(this.activity, path, photoView);
            return photoView;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so identity is the whole test.
            return view == object;
        }
    }

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // The background is black, and pages show it around images that do not fill the screen.
        setBackgroundResource(android.R.color.black);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Touch interception is delegated to ViewPager. If it throws either exception, the pager
        // reports the event as not intercepted and does not crash.
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException unused) {
            return false;
        }
    }
}
