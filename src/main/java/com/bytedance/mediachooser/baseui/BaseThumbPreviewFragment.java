/*
 * Shows a list of images one per page in a full-screen pager. onCreate records the screen size and
 * then calls the subclass's initParams. onCreateView inflates the subclass layout and attaches the
 * subclass adapter to its view_pager. ScreenShotAdapter makes a page for each entry of
 * mLargeImages and asks the shared image engine to load it at screen size. When a load ends it
 * reports the timing to onPreviewImgLoadEvent, records per image whether it loaded and tells its
 * load-end listeners.
 */
package com.bytedance.mediachooser.baseui;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.largezoom_view.RotationLargeZoomImageView;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;
import com.bytedance.ugc.publishmediamodel.Image;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A full-screen pager over mLargeImages: each page shows one image, loaded at screen size; the
 * subclass supplies the layout (with R.id.view_pager), the parameters and the pager's adapter.
 */
public abstract class BaseThumbPreviewFragment extends AbsFragment {
    public int mCurrentPosition;
    public ArrayList<Image> mLargeImages = new ArrayList<>();
    public ThumbPreviewViewPager mViewPager;
    public int mScreenWidth;
    public int mScreenHeight;
    public int mThumbWidth;
    public int mThumbHeight;
    public final HashMap<Image, Boolean> isLargePictureMap = new HashMap<>();

    public abstract int layoutId();

    public abstract void initParams();

    public abstract ScreenShotAdapter getPagerAdapter();

    public abstract ICustomThumbPreview getCustomThumbPreview();

    public abstract void onPreviewImgLoadEvent(boolean isSuccess, int index, Image image, long loadInterval, int position, int totalCount);

    public abstract void movePicture(int toValue, int mAlpha, int toAppValue, boolean isFinish);

    public boolean isLoadLargeImage(Image image) {
        return false;
    }

    public boolean isLoadLargeImage(int width, int height) {
        return false;
    }

    /**
     * The decoded size of the image at position is known.
     */
    public void onImageSizeDecoded(int position, Image image) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read before initParams so a subclass can already use mScreenWidth and
        // mScreenHeight there; displayImageNormal later passes the same two values as the target
        // size of every load.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // If the layout has no view_pager, mViewPager stays null, no adapter is attached and
        // notifyViewPagerDataChanged does nothing.
        mViewPager = view.findViewById(R.id.view_pager);
        if (mViewPager != null) {
            // getPagerAdapter is asked again on every onCreateView, so each recreated view gets
            // whatever adapter the subclass returns at that time.
            mViewPager.setAdapter(getPagerAdapter());
        }
        return view;
    }

    public void notifyViewPagerDataChanged() {
        // The pager only recounts its pages after notifyDataSetChanged, so this is needed after
        // mLargeImages changes.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Told when a page's image has loaded or failed.
     */
    public interface OnLoadEndListener {
        void onLoadEnd(int position, boolean success);
    }

    /**
     * One page: the image view and its click listeners.
     */
    public static class ViewHolder {
        public final View mRootView;
        public final RotationLargeZoomImageView mImageView;
        public int position;

        public ViewHolder(View rootView) {
            mRootView = rootView;
            // Null when the page layout has no mediachooser_large_image; setListeners and
            // displayImageNormal both check for that.
            mImageView = rootView.findViewById(R.id.mediachooser_large_image);
        }

        public void setListeners(View.OnClickListener listener) {
            mRootView.setOnClickListener(listener);
            if (mImageView != null) {
                mImageView.setOnClickListener(listener);
            }
        }
    }

    /**
     * The pager's adapter: a page per image of mLargeImages, each loaded when its page is made.
     */
    public abstract class ScreenShotAdapter extends PagerAdapter {
        private ViewHolder currentHolder;
        private final HashMap<Image, Boolean> editablePictureMap = new HashMap<>();
        private final ArrayList<OnLoadEndListener> loadEndListeners = new ArrayList<>();

        /**
         * Whether each image loaded, so it can be edited.
         */
        public HashMap<Image, Boolean> getEditablePictureMap() {
            return editablePictureMap;
        }

        public boolean isEditablePicture(Image image) {
            // An image with no entry yet, because its load has not ended or it had no source,
            // reads as null and so counts as not editable.
            return Boolean.TRUE.equals(editablePictureMap.get(image));
        }

        public void addOnLoadEndListener(OnLoadEndListener listener) {
            loadEndListeners.add(listener);
        }

        private void onLoadEnd(Image image, int position, boolean success) {
            // The outcome is recorded before any listener runs, so a listener that calls
            // isEditablePicture already sees it.
            editablePictureMap.put(image, success);
            // Iterates over a copy so a listener may add another listener during the callback
            // without a ConcurrentModificationException; the added one is first called on the next
            // load.
            for (OnLoadEndListener listener : new ArrayList<>(loadEndListeners)) {
                listener.onLoadEnd(position, success);
            }
        }

        public abstract int layoutId();

        public ViewHolder getCurrentHolder() {
            return currentHolder;
        }

        @Override
        public int getCount() {
            return mLargeImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ViewHolder rather than the view, so the pager's key is
            // matched to a page through its mRootView.
            return object instanceof ViewHolder && ((ViewHolder) object).mRootView == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(layoutId(), container, false);
            ViewHolder holder = new ViewHolder(view);
            holder.position = position;
            container.addView(view);
            // A position at or past the end of mLargeImages, as after the list shrank before the
            // pager was notified, gets an empty page instead of an IndexOutOfBoundsException.
            if (position < mLargeImages.size()) {
                displayImageNormal(mLargeImages.get(position), holder, position);
            }
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ViewHolder) {
                container.removeView(((ViewHolder) object).mRootView);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Tracks the page the pager shows now for getCurrentHolder; it stays null until the
            // pager first sets a primary item.
            currentHolder = object instanceof ViewHolder ? (ViewHolder) object : null;
        }

        /**
         * Loads the image (its local uri, else its url) into the page at screen size.
         */
        public void displayImageNormal(final Image image, ViewHolder holder, final int position) {
            if (image == null || holder.mImageView == null) {
                return;
            }
            // A null or empty local_uri falls back to url; with neither, the method returns early
            // and no load-end event fires, so the image stays non-editable.
            String source = image.local_uri != null && !image.local_uri.isEmpty() ? image.local_uri : image.url;
            if (source == null) {
                return;
            }
            // uptimeMillis does not jump with wall-clock changes: a start of 1000 and success at
            // 1350 report a loadInterval of 350.
            final long start = SystemClock.uptimeMillis();
            MediaChooserEnvironment.INSTANCE.getImageEngine().loadImage(holder.mImageView, Uri.parse(source),
                    mScreenWidth, mScreenHeight, null, new LoadImageListener() {
                        @Override
                        public void onLoadSuccessful(Drawable drawable) {
                            // On success the custom preview hears first, then the load event, then
                            // onLoadEnd; a failure skips the custom preview.
                            ICustomThumbPreview preview = getCustomThumbPreview();
                            if (preview != null) {
                                preview.onLoadImageSuccess(position);
                            }
                            // The page position is passed as both index and position, and getCount
                            // gives the current size of mLargeImages as totalCount.
                            onPreviewImgLoadEvent(true, position, image, SystemClock.uptimeMillis() - start, position, getCount());
                            onLoadEnd(image, position, true);
                        }

                        @Override
                        public void onLoadFailure(Throwable throwable) {
                            onPreviewImgLoadEvent(false, position, image, SystemClock.uptimeMillis() - start, position, getCount());
                            onLoadEnd(image, position, false);
                        }
                    });
        }
    }
}
