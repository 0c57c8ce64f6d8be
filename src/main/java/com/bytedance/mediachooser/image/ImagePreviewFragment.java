/*
 * Shows a full-screen, swipeable pager of images in which the user can mark images as selected,
 * delete them or finish, and returns the outcome to the host activity as an Intent result.
 * initParams turns the fragment arguments into mImages, mSelectedImages, limits and an optional
 * attachment list. onCreateView binds views, swipe-to-dismiss and click listeners, and
 * onViewCreated sets which controls show for the current mPreviewFrom mode. Selection, deletion
 * and page changes all read and update the shared mCurrentPosition and selected list, and the exit
 * paths go through onBackClick or onFinishClick, which build the result Intent. The nested
 * runnable reads an image's size and EXIF rotation off the UI thread and posts them to a callback
 * that decides how the page displays it.
 */
package com.bytedance.mediachooser.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.largezoom_view.RotationLargeZoomImageView;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.baseui.BaseThumbPreviewFragment;
import com.bytedance.mediachooser.baseui.CheckboxAnimBg;
import com.bytedance.mediachooser.baseui.CustomThumbPreviewAdapter;
import com.bytedance.mediachooser.baseui.ICustomThumbPreview;
import com.bytedance.mediachooser.baseui.SwipeBackDelegateAdapter;
import com.bytedance.mediachooser.baseui.SwipeBackLayout;
import com.bytedance.mediachooser.common.ImageChooserConstants;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.monitor.PerformanceHelperKt;
import com.bytedance.mediachooser.monitor.PreviewPerformanceMonitor;
import com.bytedance.mediachooser.track.ActionTrackDelegateKt;
import com.bytedance.mediachooser.utils.BitmapUtil;
import com.bytedance.mediachooser.utils.MediaChooserUtilsKt;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.ugc.publishmediamodel.Image;

import app.base.bus.provider.EventBusHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Reads and writes pager state it does not declare here (mViewPager, mCurrentPosition,
 * mLargeImages, mScreenWidth/mScreenHeight, mThumbWidth/mThumbHeight), so changes to these must
 * stay consistent with BaseThumbPreviewFragment.
 */
public class ImagePreviewFragment extends BaseThumbPreviewFragment
        implements ImageChooserConstants {
    /**
     * Shows the selected count as " (n)". It is hidden in single-select mode, in modes 1 and 3,
     * and whenever nothing is selected.
     */
    public TextView mShowCount;
    public boolean mMultiSelect = true;
    /**
     * Paths shown in the pager, in page order. mLargeImages is built from this list in initParams,
     * and the delete handler removes the same index from both lists so they stay aligned.
     */
    public final ArrayList<String> mImages = new ArrayList();
    /**
     * Selected paths in the order they were chosen. This list is sent back as "extra_images", and
     * in mode 3 it is also the source of the "k/n" counter.
     */
    public final ArrayList<String> mSelectedImages = new ArrayList();
    /**
     * Makes the performance monitor get onImgLoad only for the first successful image load, not
     * for every page.
     */
    private boolean hasFirstLoad = false;
    private View backgroundView = null;
    private SwipeBackLayout swipeBackLayout = null;

    /**
     * Default upper limit on selections. initParams replaces it with "max_image_count", which also
     * falls back to 9.
     */
    public int mMaxSelectCount = 9;
    /**
     * Mode taken from "preview_from". The code branches on 0, 1 and 3, and any other value takes
     * the non-3 paths.
     */
    public int mPreviewFrom = 0;
    /**
     * Replaced by "min_image_count" in initParams, where an absent key yields 0. Only a value
     * other than 1 lets shouldInterceptFinish block the finish button.
     */
    private int mMinSelectCount = 1;
    public LinearLayout mFinishLL;
    public ImageView mCloseImg;
    public ViewGroup mTopLayout;
    public ViewGroup mBottomLayout;
    private TextView mBackBtn;
    public TextView mFinishBtn;
    public TextView mSelectCountTv;
    public ImageView mDeleteImg;
    public RelativeLayout mCheckboxRl;
    private ImageView mCheckboxBg;
    private ImageView mAnimImg;
    private TextView mAnimTv;
    private String mEventName;
    /**
     * True while a swipe-to-dismiss drag or its settle animation is running. Every button handler
     * returns early while it is set, so a tap cannot act mid-drag.
     */
    public boolean exitDragging = false;
    public MediaAttachmentList mediaAttachmentList = null;
    /**
     * Second lookup source for attachments by path, after mediaAttachmentList, used by
     * findImageAttachment and onResultDataIntentCreate.
     */
    public HashMap<Integer, AlbumHelper.ImageInfo> editedImages = new HashMap<>();
    /**
     * Created eagerly so that getPagerAdapter and shouldEnableSwipeBack always see the same
     * instance.
     */
    public ThumbImagePagerAdapter imagePagerAdapter = new ThumbImagePagerAdapter();
    /**
     * Fed every touch that reaches the swipe delegate, so single taps are still recognised while
     * SwipeBackLayout is handling touches.
     */
    private GestureDetector clickGestureDetector;
    public boolean useTabStyle = false;
    /**
     * Skips the call when the activity is gone or finishing, because there is then no live window
     * to recolour.
     */
    private void setNavigationBarColor() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }

    /**
     * 顶部和底部工具栏是否可见
     */
    public boolean isTopAndBottomLayoutVisible() {
        // In mode 3 the bottom bar is hidden for good in onViewCreated, so only the top bar
        // decides visibility. Otherwise both bars must be visible for this to return true.
        if (mPreviewFrom == 3) {
            return mTopLayout != null
                    && mTopLayout.getVisibility() == View.VISIBLE;
        }
        return mTopLayout != null && mBottomLayout != null
                && mTopLayout.getVisibility() == View.VISIBLE
                && mBottomLayout.getVisibility() == View.VISIBLE;
    }

    private boolean shouldInterceptFinish() {
        // A minimum of 1 never blocks. Any other minimum blocks while fewer images are selected:
        // with min 3 and 2 selected this returns true and the finish listener shows a toast
        // instead of finishing. With the default minimum of 0 the size check can never be true.
        if (mMinSelectCount == 1) {
            return false;
        }
        if (mSelectedImages.size() < mMinSelectCount) {
            return true;
        }

        return false;
    }

    /**
     * Animates the count badge in or out. Showing pops it from 0 to 1.3x in 100 ms and then
     * settles to 1x in another 100 ms. Hiding shrinks it to 0 in 160 ms and then sets it to GONE.
     * It does nothing in single-select mode.
     */
    private void showOrHideSelectCountTvAnim(boolean show) {
        if (!mMultiSelect) {
            return;
        }
        // Clears any running scale first, so a quick show after a hide does not start from a
        // half-shrunk badge.
        UIUtils.clearAnimation(mShowCount);
        PathInterpolator interpolator = new PathInterpolator(0.14f, 1.0f, 0.34f, 1.0f);
        ScaleAnimation scaleAnim;
        Animation.AnimationListener listener;
        if (show) {
            UIUtils.setViewVisibility(mShowCount, View.VISIBLE);
            onCountTextShow(true);
            // Scales about the view's centre (pivot 0.5 of its own size) so the badge grows in
            // place rather than from a corner.
            scaleAnim = new ScaleAnimation(0, 1.3f, 0, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setInterpolator(interpolator);
            scaleAnim.setDuration(100);
            mShowCount.startAnimation(scaleAnim);
            final ScaleAnimation shrinkAnim = new ScaleAnimation(1.3f, 1, 1.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            shrinkAnim.setInterpolator(interpolator);
            shrinkAnim.setDuration(100);
            shrinkAnim.setFillAfter(true);
            // The settle step runs from this listener rather than as a second timed animation, so
            // it starts exactly when the pop-in ends.
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mShowCount.startAnimation(shrinkAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            };
        } else {
            // The text is reset to "1" before shrinking. onCountTextShow(false) runs only once the
            // view is actually GONE, so the finish button margin changes after the badge
            // disappears.
            UIUtils.setText(mShowCount, "1");
            scaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setInterpolator(interpolator);
            scaleAnim.setDuration(160);
            scaleAnim.setFillAfter(true);
            UIUtils.clearAnimation(mShowCount);
            mShowCount.startAnimation(scaleAnim);
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UIUtils.setViewVisibility(mShowCount, View.GONE);
                    onCountTextShow(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            };
        }
        // The listener is attached to whichever scale animation the branch above built, so the
        // follow-up (settle or hide) runs when that animation ends.
        scaleAnim.setAnimationListener(listener);
    }

    /**
     * Looks up the path in three sources and returns the first hit: the attachment list, then
     * editedImages, then all loaded media info. It returns null only when none of them knows the
     * path.
     */
    public ImageAttachment findImageAttachment(@NonNull final String path) {
        ImageAttachment image = MediaChooserUtilsKt.findImageAttachmentFromMediaAttachmentList(path, mediaAttachmentList);
        if (image != null) {
            return image;
        }

        ImageAttachment imageAttachment = ImageUtilsKt.findImageInImageInfoMap(path, editedImages);
        if (imageAttachment != null) {
            return imageAttachment;
        }

        return ImageUtilsKt.findImageInAllLoadedMediaInfo(path);
    }

    /**
     * Adds a "media_attachment_list" extra only when an attachment list came in with the
     * arguments. It is filled in selection order from the list or editedImages, and paths found in
     * neither are dropped.
     */
    public void onResultDataIntentCreate(Intent data) {
        if (mediaAttachmentList == null || mediaAttachmentList.isNullOrEmpty()) {
            return;
        }
        MediaAttachmentList resultEditedAttachment = new MediaAttachmentList();
        for (int i = 0; i < mSelectedImages.size(); i++) {
            String path = mSelectedImages.get(i);
            // Empty paths can occur in the selection list; they are skipped so the lookup helpers
            // never see them.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            final ImageAttachment imageAttachment = ImageUtilsKt.findImageInAttachmentList(path, mediaAttachmentList);
            ImageAttachment resultAttachment = imageAttachment;
            if (resultAttachment == null) {
                resultAttachment = ImageUtilsKt.findImageInImageInfoMap(path, editedImages);
            }
            if (resultAttachment != null) {
                resultEditedAttachment.getAllAttachments().add(resultAttachment);
            }

            if (!resultEditedAttachment.isNullOrEmpty()) {
                data.putExtra("media_attachment_list", resultEditedAttachment);
            }
        }
    }

    @Override
    public ICustomThumbPreview getCustomThumbPreview() {
        // The hasFirstLoad flag persists across adapter calls, so later page loads do not report
        // again.
        return new CustomThumbPreviewAdapter() {
            @Override
            public void onLoadImageSuccess(int position) {
                if (!hasFirstLoad) {
                    hasFirstLoad = true;
                    if (previewPerformanceMonitor != null) {
                        previewPerformanceMonitor.onImgLoad();
                    }
                }
            }
        };
    }

    @Override
    public void onPreviewImgLoadEvent(boolean isSuccess, int index, Image image, long loadInterval, int position, int totalCount) {
        // Encodes the load outcome for the performance helper: 3 for a failed load, 2 for a
        // successful load of the page being viewed, 1 for a successful load of any other page.
        int imgType = !isSuccess ? 3 : index == mCurrentPosition ? 2 : 1;
        PerformanceHelperKt.onPreviewImgLoadEvent(imgType, image, loadInterval, position, totalCount);
    }

    @Override
    public ScreenShotAdapter getPagerAdapter() {
        return imagePagerAdapter;
    }

    /**
     * Replaced in initParams by the host activity's ext JSON when the activity implements
     * LogExtraGetter.
     */
    private JSONObject mExtJsonObj = new JSONObject();
    public PreviewPerformanceMonitor previewPerformanceMonitor;

    @Override
    public void initParams() {
        // Without arguments every field keeps its default, and mImages stays empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if (getActivity() instanceof LogExtraGetter) {
            mExtJsonObj = ((LogExtraGetter) getActivity()).getExtJson();
        }
        mPreviewFrom = bundle.getInt("preview_from");
        // A negative index is clamped to 0 here. It is checked again against the list size further
        // down, after mImages is filled.
        mCurrentPosition = bundle.getInt("extra_index", 0);
        mCurrentPosition = mCurrentPosition < 0 ? 0 : mCurrentPosition;
        mMaxSelectCount = bundle.getInt("max_image_count", 9);
        mEventName = bundle.getString("event_name");
        mMultiSelect = bundle.getBoolean("media_multi_select", true);
        mSelectedOriginImages = bundle.getStringArrayList("selected_origin_images");
        ArrayList<String> selectedImages = bundle.getStringArrayList("selected_images");
        mMinSelectCount = bundle.getInt("min_image_count");
        // An empty or missing "selected_images" leaves mSelectedImages as it was instead of
        // clearing it.
        if (!CollectionUtils.isEmpty(selectedImages)) {
            mSelectedImages.clear();
            mSelectedImages.addAll(selectedImages);
        }

        ArrayList<String> paths = bundle.getStringArrayList("images_list");
        // When "images_in_delegate" is set, the shared ImageListDelegate list replaces any
        // "images_list" from the bundle.
        if (bundle.getBoolean("images_in_delegate", false)) {
            paths = new ArrayList<>();
            paths.addAll(ImageListDelegate.inst().getImageList());
        }
        mImages.clear();
        // If there are no paths, the selected images become the pager content, so previewing only
        // the selection works without a separate list.
        if (!CollectionUtils.isEmpty(paths)) {
            mImages.addAll(paths);
        } else if (selectedImages != null) {
            mImages.addAll(selectedImages);
        }

        // With nothing to show, the fragment finishes through onBackClick. The method still runs
        // to the end, which is why the later steps tolerate an empty mImages.
        if (CollectionUtils.isEmpty(mImages)) {
            onBackClick();
        }

        // The attachment list comes either from the shared delegate or from a Serializable extra.
        // An extra of any other type leaves it null.
        if (bundle.getBoolean("key_attachment_images_in_delegate", false)) {
            mediaAttachmentList = ImageListDelegate.inst().getMediaAttachmentList();
        } else {
            Serializable serializable = bundle.getSerializable("media_attachment_list");
            if (serializable instanceof MediaAttachmentList) {
                mediaAttachmentList = (MediaAttachmentList) serializable;
            }
        }

        // An index at or past the end resets to the first page: for example, extra_index 5 with 3
        // images opens page 0.
        mCurrentPosition = mCurrentPosition < mImages.size() ? mCurrentPosition : 0;
        // mLargeImages is derived from mImages here, once, so both lists start index-aligned.
        mLargeImages = ImageUtilsKt.paths2ImagesUri(mImages);

        if (previewPerformanceMonitor != null) {
            previewPerformanceMonitor.setImageCount(mLargeImages.size());
        }

        // Thumbnail bounds are set to the full screen, since each page fills the screen.
        mThumbWidth = mScreenWidth;
        mThumbHeight = mScreenHeight;

        ArrayList<String> labels = new ArrayList<>();
        labels.add(ActionTrackDelegateKt.getLABEL1_IMG());
        labels.add(ActionTrackDelegateKt.getLABEL2_PREVIEW());
        labels.add(ActionTrackDelegateKt.getLABEL3_ENTER());

        HashMap<String, String> extra = new HashMap<>();
        String from = "";
        // Only modes 0 and 3 get a source label. Every other mode reports an empty string.
        switch (mPreviewFrom) {
            case 0:
                from = "图片选择器";
                break;
            case 3:
                from = "发布器";
                break;
        }
        extra.put("来源", from);
        ActionTrackDelegateKt.actionTrackDelegateInstance.endEvent(labels, extra, "", null, null);
    }

    /**
     * 滑动返回
     */
    public void initSwipeBack(View view) {
        // Swipe-to-dismiss is left off entirely if the layout lacks either the swipe container or
        // the background view.
        backgroundView = view.findViewById(R.id.image_preview_background_view);
        swipeBackLayout = view.findViewById(R.id.swipe_back_layout);
        if (swipeBackLayout == null || backgroundView == null) {
            return;
        }
        swipeBackLayout.setEnabled(true);
        swipeBackLayout.setTransparencyEnabled(true);
        swipeBackLayout.setSwipeBackDelegate(new SwipeBackDelegateAdapter() {
            @Override
            public boolean enabled(MotionEvent event, int direction) {
                // A null event is refused before anything else touches it.
                if (event == null) {
                    return false;
                }
                // Every event is forwarded to the tap detector before deciding, so tool-bar
                // toggling keeps working on the swipe layout.
                if (clickGestureDetector != null) {
                    clickGestureDetector.onTouchEvent(event);
                }
                return shouldEnableSwipeBack(direction);
            }

            @Override
            public void onMove(int currentX, int currentY, int disAlpha, MotionEvent event) {
                if (isActivityFinishing()) {
                    return;
                }
                // The first vertical movement marks the drag as started, which fades out the tool
                // bars and blocks button taps until the drag ends.
                if (Math.abs(currentY) > 0 && !exitDragging) {
                    setExitDragging(true);
                }
                float alpha = 1;
                // disAlpha runs from 0 to 255. While the background has not been laid out (height
                // 0), the alpha stays at 1 so the screen does not blank.
                if (backgroundView.getHeight() > 0) {
                    alpha = disAlpha / 255.0f;
                }
                mViewPager.setTranslationY(currentY);
                setBackgroundAlpha(backgroundView, alpha);

            }

            @Override
            public void onUp(int currentX, int currentY, int mAlpha, MotionEvent event) {
                if (isActivityFinishing()) {
                    return;
                }
                // Snaps back when the drag is under one sixth of the background height. With a
                // height of 1800, a 250 px drag (1500 < 1800) springs back, while a 400 px drag
                // (2400) dismisses.
                if (Math.abs(currentY) * 6 < backgroundView.getHeight()) {
                    movePicture(0, mAlpha, 255, false);
                } else {
                    // Dismissal slides the pager a full background height further in the direction
                    // of the drag, up for a negative offset and down for a positive one.
                    int toValue = currentY < 0 ? -backgroundView.getHeight() : backgroundView.getHeight();
                    movePicture(toValue, mAlpha, 0, true);
                }
            }
        });

    }

    /**
     * Refuses directions 0 and 1 outright. For any other direction it allows the swipe only when
     * the current page is at original size and cannot scroll vertically, so a zoomed or scrollable
     * image keeps the gesture.
     */
    public boolean shouldEnableSwipeBack(int direction) {
        ScreenShotAdapter adapter = imagePagerAdapter;
        if (adapter == null) {
            return false;
        }
        if (direction != 0 && direction != 1) {
            ViewHolder currentHolder = adapter.getCurrentHolder();
            if (currentHolder != null) {
                RotationLargeZoomImageView imageView = currentHolder.mImageView;
                if (imageView != null) {
                    boolean ofOriginalSize = imageView.isOfOriginalSize();
                    boolean canScroll = currentHolder.mImageView.isEnableTowardBottomScroll()
                            || currentHolder.mImageView.isEnableTowardTopScroll();
                    if (ofOriginalSize && !canScroll) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void movePicture(int toValue, int mAlpha, int toAppValue, final boolean isFinish) {
        // Only runs when initSwipeBack found its views, because the update listener writes to
        // backgroundView.
        if (swipeBackLayout == null) {
            return;
        }
        mViewPager.animate().setDuration(200).translationY(toValue);
        // Animates integers and divides by 255 on each frame: a value of 128 gives about 0.5
        // alpha.
        ValueAnimator backAlphaAnim = ValueAnimator.ofInt(mAlpha, toAppValue);
        backAlphaAnim.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                float alpha = value / 255.0f;
                setBackgroundAlpha(backgroundView, alpha);
            }
        });
        backAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing is tied to the alpha animation's end, so the screen leaves only after
                // the fade completes. A snap-back instead restores the tool bars and re-enables
                // the buttons.
                if (isFinish) {
                    onCloseButtonClick();
                } else {
                    setExitDragging(false);
                }
            }
        });
        backAlphaAnim.start();
    }

    private void setBackgroundAlpha(View backgroundView, float alpha) {
        if (backgroundView != null) {
            backgroundView.setAlpha(alpha);
        }
    }

    /**
     * Tool bars are shown exactly when no drag is in progress.
     */
    public void setExitDragging(boolean isDragging) {
        exitDragging = isDragging;
        showToolBarLayout(!exitDragging);
    }

    /**
     * Changes alpha rather than visibility. The VISIBLE/GONE state that
     * isTopAndBottomLayoutVisible and the tap toggle depend on therefore survives a drag.
     */
    public void showToolBarLayout(boolean isShow) {
        if (isShow) {
            if (mTopLayout != null) {
                mTopLayout.setAlpha(1);
            }
            if (mBottomLayout != null) {
                mBottomLayout.setAlpha(1);
            }
        } else {
            if (mTopLayout != null) {
                mTopLayout.setAlpha(0);
            }
            if (mBottomLayout != null) {
                mBottomLayout.setAlpha(0);
            }
        }
    }

    /**
     * Returning true makes checkbox taps do nothing. Here selection is always allowed.
     */
    public boolean banSelectCheckBox() {
        return false;
    }

    /**
     * The close and delete views are dereferenced directly, so the layout must contain them. The
     * tap detector is only created for a live activity, and the swipe delegate tolerates it being
     * null.
     */
    public void initViews(View view) {
        mBackBtn = view.findViewById(R.id.back_btn);
        mShowCount = view.findViewById(R.id.show_select_count);
        mFinishBtn = view.findViewById(R.id.finish_btn);
        mFinishLL = view.findViewById(R.id.finish_wrapper_ll);
        mCheckboxBg = view.findViewById(R.id.image_checkbox_bg);
        mCheckboxRl = view.findViewById(R.id.checkbox_wrapper_rl);
        mAnimImg = view.findViewById(R.id.checkbox_anim_img);
        mAnimTv = view.findViewById(R.id.checkbox_anim_bg);
        mCloseImg = view.findViewById(R.id.cancel_img);
        mCloseImg.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_close));
        mTopLayout = view.findViewById(R.id.top_tools_layout);
        mBottomLayout = view.findViewById(R.id.bottom_tools_layout);

        mSelectCountTv = view.findViewById(R.id.select_image_count);
        mDeleteImg = view.findViewById(R.id.delete_image);
        mDeleteImg.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_delete_release));
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        clickGestureDetector = new GestureDetector(activity, new ClickGestureListener());
    }

    /**
     * A detached fragment (no activity) counts as finishing, so drag and close callbacks stop
     * early.
     */
    public boolean isActivityFinishing() {
        if (getActivity() == null) {
            return true;
        }
        return getActivity().isFinishing();
    }

    /**
     * An out-of-range position counts as not selected instead of throwing.
     */
    public boolean isCurrentImageSelect() {
        if (mCurrentPosition >= 0 && mCurrentPosition < mImages.size()) {
            return mSelectedImages.contains(mImages.get(mCurrentPosition));
        }
        return false;
    }

    public class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {
        private ClickGestureListener() {
        }

        /**
         * Fires only after the detector rules out a double tap, so a double tap does not flip the
         * tool bars.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // 对全屏幕有效
            switchToolLayoutVisibility(isTopAndBottomLayoutVisible());
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Takes the current visibility and flips it. In mode 3 the bottom bar stays hidden even when
     * the top bar comes back.
     */
    public void switchToolLayoutVisibility(boolean visible) {
        UIUtils.setViewVisibility(mTopLayout, visible ? View.GONE : View.VISIBLE);
        if (mPreviewFrom != 3) {
            UIUtils.setViewVisibility(mBottomLayout, visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 大图加载完成后返回的图片的原始大小
     */
    @Override
    public void onImageSizeDecoded(int position, Image onImageSizeDecoded) {
        // HandlerLargeImageCallbackImpl calls this right after writing the decoded width and
        // height into the Image.
        super.onImageSizeDecoded(position, onImageSizeDecoded);
    }

    @Override
    public boolean isLoadLargeImage(Image image) {
        // The Image overload always answers false, so the size-based overload below decides
        // large-image handling.
        return false;
    }

    @Override
    public boolean isLoadLargeImage(int width, int height) {
        // The threshold is 1.5 times the screen size but never below 2048. On a 1080x2340 screen
        // that is 2048 wide and 3510 high, so a 4000x3000 photo is large because of its width.
        boolean larger = width > Math.max(mScreenWidth * 1.5, 2048)
                || height > Math.max(mScreenHeight * 1.5, 2048);
        return larger;
    }

    @Override
    public int layoutId() {
        // Besides choosing the layout, this sets useTabStyle, which later decides the finish
        // button margin in getFinishBtnMargin.
        Bundle bundle = getArguments();
        boolean useTabStyle = bundle != null &&
                bundle.getBoolean("use_type_style", false);
        if (useTabStyle) {
            this.useTabStyle = true;
            return R.layout.new_media_simpleimage_preview_fragment;
        } else {
            this.useTabStyle = false;
            return R.layout.new_media_image_preview_fragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens on the page chosen in initParams. The checkbox mark is set without animation to
        // match that page.
        mViewPager.setCurrentItem(mCurrentPosition);
        final boolean show = mCurrentPosition >= 0
                && mCurrentPosition < mImages.size()
                && mSelectedImages.contains(mImages.get(mCurrentPosition));
        showOrHideImageSelectImg(false, show);
        // In multi-select mode the count reads " (n)" and stays empty when nothing is selected.
        if (mMultiSelect) {
            String text = "";
            if (mSelectedImages.size() > 0) {
                if(useTabStyle){
                    text = " (" + mSelectedImages.size() + ")";
                } else {
                    text = " (" + mSelectedImages.size() + ")";
                }
            }
            mShowCount.setText(text);
        } else {
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }
        // Mode 1 hides the checkbox background, the selection mark and the count.
        if (mPreviewFrom == 1) {
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE);
            showOrHideImageSelectImg(false, false);
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }

        // Runs after the count visibility has been decided and before the mode 3 overrides below.
        refreshButtonStatus();

        // With nothing selected the count is hidden whatever the mode, which also resets the
        // finish button margin.
        if (mSelectedImages.size() == 0) {
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            onCountTextShow(false);
        }

        // Mode 3 swaps selection controls for a "k/n" counter and a delete button. Both are based
        // on mSelectedImages, so for 4 selected images on the first page it reads "1/4".
        if (mPreviewFrom == 3) {
            UIUtils.setViewVisibility(mBottomLayout, View.GONE);
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE);
            UIUtils.setViewVisibility(mAnimImg, View.GONE);
            UIUtils.setViewVisibility(mAnimTv, View.GONE);

            UIUtils.setViewVisibility(mFinishBtn, View.GONE);
            UIUtils.setViewVisibility(mCheckboxRl, View.GONE);
            UIUtils.setViewVisibility(mFinishLL, View.GONE);
            UIUtils.setViewVisibility(mShowCount, View.GONE);
            mSelectCountTv.setText((mCurrentPosition + 1) + "/" + mSelectedImages.size());
        } else {
            // Outside mode 3 the counter and the delete button are hidden, and the animated
            // checkbox background is installed.
            UIUtils.setViewVisibility(mSelectCountTv, View.GONE);
            UIUtils.setViewVisibility(mDeleteImg, View.GONE);

            mAnimTv.setBackgroundDrawable(CheckboxAnimBg.INSTANCE.getDrawable(getContext()));
        }

        // On devices where ConcaveScreenUtils reports a screen cut-out, the top bar is padded down
        // by the cut-out height (converted from dp) so its controls are not covered.
        if (ConcaveScreenUtils.isConcaveDevice(getContext()) == 1) {
            mTopLayout.setPadding(0, (int) UIUtils.dip2Px(getContext(), ConcaveScreenUtils.getConcaveHeight(getContext())), 0, 0);
        }

    if(cancelTextBold()){
        onCancelTextBold();
    }


    }

    /**
     * Compares Build.BRAND case-insensitively against three fixed brand names. A null brand is
     * treated as empty, so it never matches.
     */
    private Boolean cancelTextBold() {
        final String brand = Build.BRAND == null ? "" : Build.BRAND;
        return brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei") ||brand.equalsIgnoreCase("samsung");
    }

    /**
     * Both views are null-checked, so this can be called before or without initViews.
     */
    public void onCancelTextBold(){
        if(mFinishBtn!=null){
            mFinishBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(mSelectCountTv!= null){
            mSelectCountTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setNavigationBarColor();
        initViews(view);
        initSwipeBack(view);
        setWidgetListener();
        EventBusHelper.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }
    
    public void setWidgetListener() {
        // Closing follows the same route as a completed swipe-away, through onCloseButtonClick.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDragging) {
                    return;
                }
                onCloseButtonClick();
            }
        });

        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDragging) {
                    return;
                }
                // The subclass hook runs before anything is removed, so it still sees the image
                // being deleted.
                onDeleteButtonClicked();
                int position = mCurrentPosition;
                ArrayList<String> labels = new ArrayList<>();
                labels.add(ActionTrackDelegateKt.getLABEL1_IMG());
                labels.add(ActionTrackDelegateKt.getLABEL2_PREVIEW());
                labels.add(ActionTrackDelegateKt.getLABEL3_DELETE());
                HashMap<String, String> extra = new HashMap<>();
                // The tracked path is read before removal, while position still points at the
                // deleted image.
                if (position >= 0 && position < mSelectedImages.size()) {
                    extra.put("路径", mSelectedImages.get(position));
                }
                ActionTrackDelegateKt.actionTrackDelegateInstance.endEvent(labels, extra, "", null, null);
                // The branch depends on the size before removal. Deleting the only image clears
                // the selection and finishes through onFinishClick, which does not auto-add an
                // image because the delete id is not the finish wrapper's id, so an empty list is
                // returned.
                if (mCurrentPosition == 0 && mSelectedImages.size() == 1) {
                    mSelectedImages.clear();
                    onFinishClick(mDeleteImg.getId());
                    return;
                } else if (mCurrentPosition == mSelectedImages.size() - 1) {
                    mSelectedImages.remove(mCurrentPosition);
                    mImages.remove(mCurrentPosition);
                    mLargeImages.remove(mCurrentPosition);
                    notifyViewPagerDataChanged();
                    mCurrentPosition = position - 1;
                    mViewPager.setCurrentItem(mCurrentPosition);
                } else if (mCurrentPosition >= 0 && mCurrentPosition < mSelectedImages.size() - 1) {
                    mSelectedImages.remove(mCurrentPosition);
                    mImages.remove(mCurrentPosition);
                    mLargeImages.remove(mCurrentPosition);
                    notifyViewPagerDataChanged();
                    mViewPager.setCurrentItem(position);
                }
                // The counter reads the possibly updated mCurrentPosition but the shrunken
                // selection size.
                mSelectCountTv.setText((mCurrentPosition + 1) + "/" + mSelectedImages.size());

                // The hook receives the index the delete happened at, which after deleting the
                // last image is one past the new page.
                onPageChange(position);
            }
        });

        if (mCheckboxRl != null) {
            mCheckboxRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDragging) {
                        return;
                    }
                    if (banSelectCheckBox()) {
                        return;
                    }
                    ArrayList<String> labels = new ArrayList<>();
                    labels.add(ActionTrackDelegateKt.getLABEL1_IMG());
                    labels.add(ActionTrackDelegateKt.getLABEL2_PREVIEW());
                    labels.add(ActionTrackDelegateKt.getLABEL3_SELECT());

                    // An out-of-range index yields an empty path, which is then treated as an
                    // unselected image.
                    int index = mCurrentPosition;
                    String url = "";
                    if (index >= 0 && index < mImages.size()) {
                        url = mImages.get(index);
                    }

                    // Tapping an already selected image deselects it. The count stays visible only
                    // while something remains selected.
                    if (mSelectedImages.contains(url)) {
                        mSelectedImages.remove(url);
                        showOrHideImageSelectImg(false, false);
                        if (mSelectedImages.size() != 0) {
                            mShowCount.setVisibility(View.VISIBLE);
                            onCountTextShow(true);
                        } else {
                            mShowCount.setVisibility(View.GONE);
                            onCountTextShow(false);
                        }
                        onSelectImageRemove(url);
                        labels.add(ActionTrackDelegateKt.getLABEL4_CANCEL());
                    } else if (mMultiSelect && mSelectedImages.size() == mMaxSelectCount) {
                        getActivity();
                        GlobalUIManager.showToast(String.format(getString(R.string.most_select), mMaxSelectCount));
                        showOrHideImageSelectImg(false, false);
                        labels.add(ActionTrackDelegateKt.getLABEL4_SELECT_DONE());
                    } else {
                        // Single-select mode replaces the previous choice, so the list never holds
                        // more than one path.
                        if (!mMultiSelect) {
                            mSelectedImages.clear();
                        }
                        showOrHideImageSelectImg(true, true);
                        mShowCount.setVisibility(View.VISIBLE);
                        onCountTextShow(true);
                        mSelectedImages.add(url);
                        onSelectImageAdd(url);
                        labels.add(ActionTrackDelegateKt.getLABEL4_SELECT_DONE());
                    }

                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("路径", url);
                    ActionTrackDelegateKt.actionTrackDelegateInstance.endEvent(labels, extra, "", null, null);

                    refreshButtonStatus();
                    // The count text never drops below 1. After deselecting the last image it
                    // reads " (1)" even though the badge is hidden.
                    mShowCount.setText(" ("
                            + (useTabStyle?Math.max(mSelectedImages.size(), 1) :(mSelectedImages.size() > 0 ? mSelectedImages.size() : 1))
                            + ")");
                }
            });
        }

        if (mFinishLL != null) {
            mFinishLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDragging) {
                        return;
                    }
                    // A minimum-count shortfall stops the finish with a toast instead of
                    // finishing.
                    if (shouldInterceptFinish()) {
                        getActivity();
                        GlobalUIManager.showToast(getString(R.string.min_select));
                        return;
                    }
                    onFinishClick(mFinishLL.getId());
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getActivity() instanceof LogExtraGetter) {
                    ((LogExtraGetter) getActivity()).getExtJson();
                }
                // The shared position is updated before the counter, the checkbox mark and the
                // hook, all of which read it.
                mCurrentPosition = position;
                UIUtils.setText(mSelectCountTv, (mCurrentPosition + 1) + "/"
                        + mSelectedImages.size());
                // Mode 3 has no checkbox, so the mark is only refreshed in the other modes.
                if (mPreviewFrom != 3) {
                    boolean show = mCurrentPosition >= 0
                            && mCurrentPosition < mImages.size()
                            && mSelectedImages.contains(mImages.get(mCurrentPosition));
                    showOrHideImageSelectImg(false, show);
                }
                onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the current selection as a cancel, except that mode 1 always sends an empty image
     * list. Mode 3 returns RESULT_OK instead, so leaving that mode keeps any deletions made.
     */
    public void onBackClick() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add(ActionTrackDelegateKt.getLABEL1_IMG());
        labels.add(ActionTrackDelegateKt.getLABEL2_PREVIEW());
        labels.add(ActionTrackDelegateKt.getLABEL3_EXIT());
        labels.add(ActionTrackDelegateKt.getLABEL4_CANCEL());
        ActionTrackDelegateKt.actionTrackDelegateInstance.endEvent(labels, null, "", null, null);
        ArrayList<String> images = new ArrayList();
        if (mPreviewFrom != 1) {
            images.addAll(mSelectedImages);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("extra_images", images);
        data.putStringArrayListExtra("extra_origin_images", mSelectedOriginImages);
        // The result is only delivered when the host is ImagePreviewActivity. Any other host is
        // left open.
        if (getActivity() instanceof ImagePreviewActivity) {
            if (mPreviewFrom == 3) {
                onResultDataIntentCreate(data);
                ((ImagePreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
            } else {
                onResultDataIntentCreate(data);
                ((ImagePreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_CANCELED, data);
            }
        }
    }

    /**
     * Taken unchanged from "selected_origin_images" and echoed back as "extra_origin_images" on
     * every exit.
     */
    public ArrayList<String> mSelectedOriginImages = null;

    /**
     * Builds the result and finishes with RESULT_OK. Nothing happens at all if mCurrentPosition is
     * out of range.
     */
    public void onFinishClick(int v) {
        ArrayList<String> labels = new ArrayList<>();
        labels.add(ActionTrackDelegateKt.getLABEL1_IMG());
        labels.add(ActionTrackDelegateKt.getLABEL2_PREVIEW());
        labels.add(ActionTrackDelegateKt.getLABEL3_EXIT());
        labels.add(ActionTrackDelegateKt.getLABEL4_DONE());
        ActionTrackDelegateKt.actionTrackDelegateInstance.endEvent(labels, null, "", null, null);
        if (mCurrentPosition >= 0 && mCurrentPosition < mImages.size()) {
            String url = mImages.get(mCurrentPosition);
            // Tapping finish with nothing selected selects the current image, unless the limit is
            // 0. Calls from the close or delete buttons pass other ids and never auto-add.
            if (mSelectedImages.size() == 0 && mFinishLL != null
                    && v == mFinishLL.getId() && mMaxSelectCount > 0) {
                mSelectedImages.add(url);
            }
            if (mSelectedImages != null) {
                ArrayList<String> result = new ArrayList<String>();
                // In mode 1 the result is the selection followed by every pager image, so paths
                // may repeat.
                if (mPreviewFrom == 1) {
                    result.addAll(mSelectedImages);
                    result.addAll(mImages);
                } else {
                    result.addAll(mSelectedImages);
                    // Mode 0 repeats the fallback: an empty result becomes the current image when
                    // the limit allows.
                    if (mPreviewFrom == 0 && result.size() <= 0 && mMaxSelectCount > 0) {
                        result.add(mImages.get(mCurrentPosition));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("extra_images", result);
                data.putStringArrayListExtra("extra_origin_images", mSelectedOriginImages);
                onResultDataIntentCreate(data);
                // When the host is not ImagePreviewActivity, the activity is finished without a
                // result.
                if (getActivity() instanceof ImagePreviewActivity) {
                    ((ImagePreviewActivity) getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
                    return;
                }
            }
            getActivity().finish();
        }
    }

    /**
     * 当点击关闭按钮时，会被调用
     */
    public void onCloseButtonClicked() {
    }

    /**
     * 当点击删除按钮时，会被调用
     */
    public void onDeleteButtonClicked() {
    }

    /**
     * A finishing activity ignores further close requests, so a swipe-away and a close tap cannot
     * both run the exit.
     */
    private void onCloseButtonClick() {
        if (isActivityFinishing()) {
            return;
        }
        onCloseButtonClicked();
        // Mode 3 exits through onFinishClick so that deletions are returned as RESULT_OK. The
        // other modes exit as a cancel through onBackClick.
        if (mPreviewFrom == 3) {
            onFinishClick(mCloseImg.getId());
        } else {
            onBackClick();
        }
    }

    /**
     * 页面切换时，会被调用
     */
    public void onPageChange(int position) {
    }


    /**
     * 选中图片时回调
     */
    public void onSelectImageAdd(final String url) {
    }

    /**
     * 取消选中图片时回调
     */
    public void onSelectImageRemove(final String url) {
    }

    /**
     * 刷新完成按钮的可用状态
     */
    public void refreshButtonStatus() {
        // Both finish controls are always enabled here. Enforcing the minimum count is left to
        // shouldInterceptFinish at tap time.
        if (mFinishBtn != null) {
            mFinishBtn.setEnabled(true);
        }
        if (mFinishLL != null) {
            mFinishLL.setEnabled(true);
        }
    }

    /**
     * Only anim=true with show=true animates. Every other call switches the mark and the empty
     * checkbox background straight away and cancels any running animation.
     */
    public void showOrHideImageSelectImg(boolean anim, boolean show) {
        if (anim && show) {
            UIUtils.clearAnimation(mAnimTv);
            UIUtils.clearAnimation(mAnimImg);
            UIUtils.setViewVisibility(mAnimTv, View.VISIBLE);
            UIUtils.setViewVisibility(mAnimImg, View.VISIBLE);
            // The empty background is made INVISIBLE rather than GONE so the wrapper keeps its
            // size during the animation.
            UIUtils.setViewVisibility(mCheckboxBg, View.INVISIBLE);
            Animation tvScaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            tvScaleAnim.setDuration(160);
            tvScaleAnim.setFillAfter(true);
            tvScaleAnim.setInterpolator(new DecelerateInterpolator());
            mAnimTv.startAnimation(tvScaleAnim);

            // The check mark scales from 0 to 1 while turning from 260 to 360 degrees around its
            // centre, and the set applies its interpolator to both animations.
            AnimationSet set = new AnimationSet(true);
            Animation imgScaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation imgRotateAnim = new RotateAnimation(260, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(imgScaleAnim);
            set.addAnimation(imgRotateAnim);
            set.setFillAfter(true);
            set.setDuration(94);
            set.setInterpolator(new DecelerateInterpolator());
            // The 66 ms delay plus 94 ms duration ends the check mark at 160 ms, the same moment
            // the 160 ms background scale finishes.
            set.setStartOffset(66);
            mAnimImg.startAnimation(set);
        } else {
            UIUtils.clearAnimation(mAnimImg);
            UIUtils.clearAnimation(mAnimTv);
            // The mark and its background show together, and the empty checkbox is their opposite.
            UIUtils.setViewVisibility(mAnimImg, show ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(mAnimTv, show ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(mCheckboxBg, show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns no margin when the count text is shown or tab style is on. Otherwise it returns 16
     * dp converted to pixels.
     */
    public int getFinishBtnMargin(final Context context, boolean isTextLocationLeft) {
        if (isTextLocationLeft || useTabStyle) {
            return 0;
        }
        return (int) UIUtils.dip2Px(context, 16);
    }

    /**
     * show is unboxed when passed on, so it must not be null. The margin is only applied when the
     * finish button sits in a LinearLayout.
     */
    public void onCountTextShow(Boolean show) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int finishBtnMargin = getFinishBtnMargin(context, show);
        ViewGroup.LayoutParams layoutParams = mFinishBtn.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = finishBtnMargin;
            mFinishBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pager adapter over mLargeImages. It reads the fragment's list directly, so the delete
     * handler's removals show up after notifyViewPagerDataChanged.
     */
    public class ThumbImagePagerAdapter extends ScreenShotAdapter {

        private View.OnClickListener mOnClickListener;

        public ThumbImagePagerAdapter() {
            super();
        }

        /**
         * Work the adapter schedules on this pool runs on the shared IO executor rather than the
         * UI thread.
         */
        public ExecutorService getThreadPool() {
            return TTExecutors.getIOThreadPool();
        }

        public Object getItem(int position) {
            // Past the end of mLargeImages this returns null instead of throwing.
            if (position < mLargeImages.size()) {
                return mLargeImages.get(position);
            }
            return null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes ViewPager rebuild all pages on a data change, so
            // pages do not keep showing deleted images.
            return POSITION_NONE;
        }

        /**
         * The one-argument form marks the image as large. The two-argument form records either
         * outcome.
         */
        public void recordLargeImage(Image image) {
            isLargePictureMap.put(image, true);
        }

        public void recordLargeImage(Image image, boolean isLarge) {
            isLargePictureMap.put(image, isLarge);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public void displayImageNormal(Image image,
                                       ViewHolder holder, int position) {
            super.displayImageNormal(image, holder, position);
        }

        @Override
        public int layoutId() {
            return R.layout.large_image_preview_item;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result = super.instantiateItem(container, position);
            // The listener set through setOnClickListener is attached to each page as it is
            // created, so it must be set before pages are built to reach all of them.
            if (result instanceof ViewHolder) {
                ((ViewHolder) result).setListeners(mOnClickListener);
            }
            return result;
        }
    }

    /**
     * 处理大图逻辑的线程
     */
    public static class HandleLargeImageRunnable implements Runnable {

        /**
         * Holds the context weakly so a queued task does not keep the activity alive. If it is
         * collected, the Uri path skips reading and reports zeros.
         */
        private WeakReference<Context> contextRef;
        private Uri imageUri = null;
        private File imageFile = null;
        private HandlerLargeImageCallback callback = null;
        /**
         * Chosen by the constructor: true for the Uri source, false for the File source. run()
         * picks the reader from it.
         */
        private boolean useQ = true;

        /**
         * Uri source: both size and orientation are read through the context's ContentResolver.
         */
        public HandleLargeImageRunnable(Uri uri, Context ctx, HandlerLargeImageCallback callback) {
            contextRef = new WeakReference<>(ctx);
            this.imageUri = uri;
            this.callback = callback;
            useQ = true;
        }

        /**
         * File source: no context is needed because the file is read directly.
         */
        public HandleLargeImageRunnable(File imageFile, HandlerLargeImageCallback callback) {
            this.imageFile = imageFile;
            this.callback = callback;
            useQ = false;
        }

        @Override
        public void run() {
            if (useQ) {
                runAndroidQ();
            } else {
                runLowerVersion();
            }
        }

        /**
         * Reading EXIF from an InputStream needs the stream constructor of the platform
         * ExifInterface, which exists from API 24, hence the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        private void runAndroidQ() {
            Context ctx = contextRef.get();
            int width = 0;
            int height = 0;
            int degree = 0;
            if (ctx != null && imageUri != null) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                FileInputStream fileInputStream = null;
                InputStream imageInputStream = null;

                try {
                    // Opens the content for reading. Any failure from here on leaves width and
                    // height at 0 because the catch ignores it.
                    parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(imageUri, "r");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        if (fileDescriptor != null) {
                            fileInputStream = new FileInputStream(fileDescriptor);
                            // Returns width first and height second. A null result keeps both at
                            // 0.
                            Pair<Integer, Integer> sizePair = BitmapUtil.decodeDimensions(fileInputStream);
                            if (sizePair != null) {
                                width = sizePair.first;
                                height = sizePair.second;
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Each close has its own try so one failing close does not skip the other.
                    try {
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // A second stream is opened because the size decode above has already read and
                    // closed the first.
                    imageInputStream = ctx.getContentResolver().openInputStream(imageUri);
                    if (imageInputStream != null) {
                        ExifInterface exif = new ExifInterface(imageInputStream);
                        // Only the three pure rotation tags map to an angle. Mirrored or missing
                        // orientation gives 0.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                            default:
                                degree = 0;
                                break;
                        }
                    }
                } catch (Throwable ex) {
                } finally {
                    if (imageInputStream != null) {
                        try {
                            imageInputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The callback is posted to the main thread even when every read failed, so the
            // receiver must handle 0x0 with angle 0.
            if (callback != null) {
                final int finalWidth = width;
                final int finalHeight = height;
                final int finalDegree = degree;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHandleLargeImage(finalWidth, finalHeight, finalDegree);
                    }
                });
            }
        }

        private void runLowerVersion() {
            int width = 0;
            int height = 0;
            int degree = 0;
            if (imageFile != null) {
                // Uses a size decoder that also supports HEIC. A null pair leaves the size at 0x0.
                Pair<Integer, Integer> pair = MediaChooserUtilsKt.decodeImageSizeCompatHeic(imageFile);
                if (pair != null) {
                    width = pair.first;
                    height = pair.second;
                }

                try {
                    // EXIF is read by file path. Any error, including a non-image file, leaves the
                    // angle at 0.
                    ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        default:
                            degree = 0;
                            break;
                    }
                } catch (Throwable e) {
                }
            }

            // Same hand-off as the Uri path: the result always reaches the callback on the main
            // thread when a callback exists.
            if (callback != null) {
                final int finalWidth = width;
                final int finalHeight = height;
                final int finalDegree = degree;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHandleLargeImage(finalWidth, finalHeight, finalDegree);
                    }
                });
            }
        }
    }

    /**
     * Bridges the background result back to a page. Every reference is weak, so a late result for
     * a destroyed fragment, page or adapter is dropped.
     */
    public static class HandlerLargeImageCallbackImpl implements HandlerLargeImageCallback {

        private WeakReference<ImagePreviewFragment> weakFragment;
        private WeakReference<ViewHolder> weakViewHolder;
        private WeakReference<ThumbImagePagerAdapter> weakAdapter;
        private Image image;
        /**
         * The page index, passed unchanged to onImageSizeDecoded and displayImageNormal.
         */
        private int position;

        public HandlerLargeImageCallbackImpl(ImagePreviewFragment fragment, ViewHolder viewHolder, ThumbImagePagerAdapter adapter,
                Image image, int position) {
            weakFragment = new WeakReference<>(fragment);
            weakViewHolder = new WeakReference<>(viewHolder);
            weakAdapter = new WeakReference<>(adapter);
            this.image = image;
            this.position = position;
        }

        @Override
        public void onHandleLargeImage(final int width, final int height, final int degree) {

            ImagePreviewFragment fragmentInner = weakFragment != null ? weakFragment.get() : null;
            ViewHolder viewHolder = weakViewHolder != null ? weakViewHolder.get() : null;
            ThumbImagePagerAdapter adapterInner = weakAdapter != null ? weakAdapter.get() : null;
            // The fragment must still be added and the page and adapter still alive, otherwise the
            // result is ignored.
            if (fragmentInner != null && fragmentInner.isAdded() && viewHolder != null
                    && adapterInner != null) {
                // The decoded size is written into the shared Image before the fragment is
                // notified, so onImageSizeDecoded sees real dimensions.
                image.width = width;
                image.height = height;
                fragmentInner.onImageSizeDecoded(position, image);
                // For example, a 4000x3000 result on a 1080x2340 screen is large because its width
                // exceeds 2048.
                boolean isLargeImage = fragmentInner.isLoadLargeImage(width, height);
                if (isLargeImage) {
                    if (image != null) {
                        adapterInner.recordLargeImage(image, true);
                    }
                    // The EXIF angle is applied only when ImagePreviewSettings enables rotation
                    // for large images. Otherwise the view keeps its current angle.
                    if (ImagePreviewSettings.getRotationLargeImagePreviewEnable()) {
                        viewHolder.mImageView.setDegree(degree);
                    }
                    adapterInner.displayImageNormal(image, viewHolder, position);
                } else {
                    // A small image is shown unrotated, at angle 0, and simply made visible.
                    adapterInner.recordLargeImage(image, false);
                    viewHolder.mImageView.setDegree(0);
                    viewHolder.mImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * angle carries one of the degrees the runnable derives from EXIF: 0, 90, 180 or 270.
     */
    public interface HandlerLargeImageCallback {

        void onHandleLargeImage(int width, int height, int angle);
    }
}
