/*
 * Plays one video attachment from the fragment arguments in a TextureVideoView and lets the user
 * confirm, delete or close it, reporting back through VideoPreviewActivity's finish methods.
 * onViewCreated runs initArguments, initViews and initMediaController in that order, because view
 * setup depends on previewMode and player setup depends on mVideoAttachment. The first onPrepared
 * briefly starts playback muted for 100 ms, then pauses at position 0 and hides the cover; until
 * then playVideo does nothing. Taps on the video toggle play and pause, and pause or completion
 * show the play button and top bar. onPause saves the position, which onResume restores before
 * resuming.
 */
package com.bytedance.mediachooser.video;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.mediachooser.LogExtraGetter;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.utils.DebouncingOnClickListener;
import com.bytedance.mediachooser.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoPreviewFragment extends BaseMediaFragment implements TextureVideoView.OnStartedListener
    ,TextureVideoView.OnVideoChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

    private RelativeLayout mRootView;

    private TextView mCompleteBtn;

    private ImageView deleteBtn;

    private View mTopLayout;

    private ImageView mCloseView;

    private TextureVideoView mVideoView;

    private MediaChooserImageView mVideoCover;

    private TextView mVideoPlayBtn;

    private VideoAttachment mVideoAttachment;

    private IAttachmentList attachmentList;

    private JSONObject mExtJsonObj = new JSONObject();

    private static final String EVENT_NAME = "album_video";

    /**
     * Gates playVideo; stays true until the first onPrepared with a valid surface begins the muted
     * warm-up start.
     */
    private boolean isNeedResumePlaying = true;

    /**
     * Playback position saved in onPause, or -1 when there is nothing to restore.
     */
    private int currentPosition = -1;

    /**
     * Set by onResume when the surface is not yet valid, so the next onPrepared resumes playback.
     */
    private boolean shouldContinuePlay = false;

    // 0: default (complete button), 1: delete button, 2: auto play
    private int previewMode = 0;

    /**
     * Set only in mode 2; the next onPrepared with a valid surface uses it to schedule the
     * automatic start.
     */
    private boolean firstEnter = false;

    public int getContentViewLayoutId() {
        return R.layout.new_media_video_preview_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    public void bindViews(View view){
        mTopLayout = view.findViewById(R.id.top_layout);
        mCloseView = (ImageView) view.findViewById(R.id.close_img);
        mCloseView.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_close_svg_white));
        mCompleteBtn = (TextView) view.findViewById(R.id.complete_btn);
        deleteBtn = (ImageView) view.findViewById(R.id.delete_image);
        mVideoView = (TextureVideoView) view.findViewById(R.id.video_texture);
        mVideoPlayBtn = (TextView) view.findViewById(R.id.video_play_btn);
        mRootView = (RelativeLayout) view.findViewById(R.id.root);
        mRootView.setBackgroundResource(R.color.video_preview_bg);

        mVideoCover = (MediaChooserImageView) view.findViewById(R.id.video_cover);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initViews();
        initMediaController();
    }


    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        if(animation != null && enter){
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    showOrHideBar(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showOrHideBar(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return animation;
    }

    /**
     * Without arguments the fields keep their defaults: mode 0, an empty log JSON object and no
     * attachment.
     */
    private void initArguments(){
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (getActivity() instanceof LogExtraGetter) {
            mExtJsonObj = ((LogExtraGetter)getActivity()).getExtJson();
        }

        mVideoAttachment = (VideoAttachment) bundle.getParcelable("video_attachment");
        attachmentList = (IAttachmentList) bundle.getSerializable("video_attachment_list");

        // A missing key reads as 0, the complete-button mode.
        previewMode = bundle.getInt("video_preview_mode");
    }

    private void initViews(){
        this.mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCompleteBtnClick();

            }
        });

        deleteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onDeleteBtnClick();
            }
        });

        this.mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();

            }
        });

        if(previewMode == 1){
            this.mCompleteBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        }else if(previewMode == 0){
            this.mCompleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        }else if(previewMode == 2){
            firstEnter = true;
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            this.mCompleteBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_ic_delete_release_ic_ma));

        // On a notched screen the root is padded down by getConcaveHeight converted with dip2Px.
        if(ConcaveScreenUtils.isConcaveDevice(getContext()) == 1){
            mRootView.setPadding(0, (int)UIUtils.dip2Px(getContext(), ConcaveScreenUtils.getConcaveHeight(getContext())), 0, 0);
        }
    }

    private void onCloseClicked(){
        if(getActivity() instanceof VideoPreviewActivity){
            ((VideoPreviewActivity)getActivity()).finishWithAnimation(Activity.RESULT_CANCELED);
        }
    }
    /**
     * Returns the received attachment list with the video appended when that list is non-empty.
     * Otherwise it returns a new list holding only the video, or null when there is no video.
     */
    private IAttachmentList getExtraAttachmentList(){
        IAttachmentList resultList;
        if (attachmentList != null && attachmentList.size() > 0) {
            resultList = attachmentList;
            resultList.getAllAttachments().add(mVideoAttachment);
        }else{
            if(mVideoAttachment != null) {
                resultList = MediaAttachmentList.createFromVideoAttachment(mVideoAttachment);
            } else {
                resultList = null;
            }
        }
        return resultList;
    }

    /**
     * Paths in order: this video first, then each attachment of the received list, e.g. [video, a,
     * b] for a list holding a and b.
     */
    private ArrayList<String> getExtraVideos(){
        ArrayList<String> resultList = new ArrayList<>();
        resultList.add(mVideoAttachment.getAttachmentPath(getContext()));
        if (attachmentList != null && attachmentList.size() > 0) {
            List<Attachment> attachmentList = this.attachmentList.getAllAttachments();
            for (Attachment attachment : attachmentList) {
                resultList.add(attachment.getAttachmentPath(getContext()));
            }
        }
        return resultList;
    }

    private void onCompleteBtnClick(){
        if(getActivity() instanceof VideoPreviewActivity){
        // getExtraVideos is evaluated before getExtraAttachmentList appends the video, so the path
        // list is built from the list as received.
        Intent data = new Intent();
        data.putStringArrayListExtra("extra_images", getExtraVideos());
        data.putExtra("media_attachment_list", getExtraAttachmentList());
        ((VideoPreviewActivity)getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
        }
    }

    private void onDeleteBtnClick(){
        if(getActivity() instanceof VideoPreviewActivity) {
            Intent data = new Intent();
            // Delete reports RESULT_OK rather than RESULT_CANCELED, returning an empty path list
            // and a null attachment list.
            data.putStringArrayListExtra("extra_images", new ArrayList<String>());
            data.putExtra("media_attachment_list", (Parcelable) null);
            ((VideoPreviewActivity)getActivity()).finishWithAnimation(Activity.RESULT_OK, data);
        }
    }

    private void initMediaController(){
        String path = mVideoAttachment.getVideoPath();
        // A positive id means a media-store item, played through its content URI. Otherwise a path
        // that exists on disk is played as a file, and any other string is parsed as a URI.
        if(mVideoAttachment.getId() > 0){
            mVideoView.setVideoURI(ContentUris.withAppendedId(AlbumHelper.VIDEO_URI, mVideoAttachment
                .getId()));
        }else{
            if (FileUtils.doesExisted(path)) {
                mVideoView.setVideoPath(path);
            } else {
                mVideoView.setVideoURI(Uri.parse(path));
            }
        }
        mVideoView.requestFocus();
        // Hardware volume keys adjust the music stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mVideoView.setOnStartedListener(this);
        mVideoView.setOnVideoChangeListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnTouchListener(mOnVideoViewTouchListener);
    }

    @Override
    public void onStarted(MediaPlayer mp) {
    }

    private View.OnTouchListener mOnVideoViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on finger lift: playing video pauses; otherwise the top bar is toggled and
            // playback started, and a successful start hides the bar again. Returning true
            // consumes every event of the gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    pauseVideo();
                } else{
                    if (mTopLayout.getVisibility() == View.VISIBLE) {
                        showOrHideBar(false);
                    } else {
                        showOrHideBar(true);
                    }
                    playVideo();


                }
            }
            return true;
        }
    };

    @Override
    public void onVideoViewSizeChange(int mVideoWidth, int mVideoHeight) {
        mVideoCover.getVisibility();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Warm-up on the first prepare: start muted, then after 100 ms pause, rewind to 0, restore
        // full volume and hide the cover, leaving the player paused at position 0.
        if(isNeedResumePlaying && mVideoView.isSurfaceValid()) {
            isNeedResumePlaying = false;
            mVideoView.setKeepScreenOn(true);
            mVideoView.start();
            mVideoView.setVideoVolume(0f,0f);

            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.pause();
                    mVideoView.setKeepScreenOn(false);
                    mVideoView.seekTo(0);
                    mVideoView.setVideoVolume(1f,1f);
                    UIUtils.setViewVisibility(mVideoCover, View.GONE);
                }
            }, 100);
        }
        // Completes a resume that onResume deferred because the surface was not ready.
        if(mVideoView.isSurfaceValid() && shouldContinuePlay){
            playVideo();
            shouldContinuePlay = false;
        }
        // Auto-play mode: any running playback is paused now, and 500 ms later playback starts if
        // the view is still paused. The 100 ms warm-up pause has already run by that check.
        if(mVideoView.isSurfaceValid() && firstEnter){
            firstEnter = false;
            if(mVideoView.isPlaying() && !mVideoView.isPause()) {
                pauseVideo();
                UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            }
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!mVideoView.isPlaying() && mVideoView.isPause()){
                        playVideo();
                    }
                }
            }, 500);
        }
    }

    /**
     * Besides stopping playback, calls abandonAudioFocus, shows the play button and top bar, and
     * copies the current frame into the cover image.
     */
    private void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.setKeepScreenOn(false);
            abandonAudioFocus();
            UIUtils.setViewVisibility(mVideoPlayBtn, View.VISIBLE);
            mVideoCover.setImageBitmap(mVideoView.getCurrentBitmap());
            showOrHideBar(true);
        }
    }

    private void playVideo() {
        // Ignored until onPrepared has cleared isNeedResumePlaying; a view that is already playing
        // is left alone.
        if(isNeedResumePlaying) return;
        if (mVideoView != null && !mVideoView.isPlaying()) {
            UIUtils.setViewVisibility(mVideoCover, View.GONE);
            mVideoView.setKeepScreenOn(true);
            requestAudioFocus();
            mVideoView.start();
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            showOrHideBar(false);
        }
    }

    private void showOrHideBar(boolean show){
        UIUtils.setViewVisibility(mTopLayout, show ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of the video the view pauses as a tap would, showing the play button and bar.
        if (mVideoView != null) {
            pauseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position so onResume can seek back to it.
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);
        abandonAudioFocus();
        if(mVideoView != null){
            currentPosition = mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause recorded a position: it seeks there and plays at once if the
        // surface is valid. Otherwise it leaves shouldContinuePlay set for onPrepared.
        if(mVideoView != null && currentPosition != -1){
            mVideoView.seekTo(currentPosition);
            currentPosition = -1;
            shouldContinuePlay = true;
            if(mVideoView.isSurfaceValid()){
                playVideo();
                shouldContinuePlay = false;
            }
            UIUtils.setViewVisibility(mVideoCover, View.GONE);
            UIUtils.setViewVisibility(mVideoPlayBtn, View.GONE);
            showOrHideBar(false);
        }
    }
}
