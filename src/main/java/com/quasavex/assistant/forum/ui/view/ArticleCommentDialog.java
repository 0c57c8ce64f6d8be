/*
 * Runs a bottom text-entry dialog for writing a comment or reply on a forum article. It supports
 * @-mentions, caps text with a 400-character counter and, for commentType 2, shows a horizontal
 * strip of picked pictures. findViewsById binds the views, and initViews, which needs those
 * fields, wires the listeners and adjusts the controls to commentType. onStart writes the header
 * and restores a draft from cacheMap under cacheKey, and onDismiss saves the draft back there and
 * clears the input. textWatcher keeps cacheBean in step with the text, while sending works through
 * the activity behind replyTarget: it merges picture uploads, feeds their results into comment
 * creation behind a user-detail and permission step, and closes the dialog while loading shows.
 */
package com.quasavex.assistant.forum.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.picovr.toplayer.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.ui.CommentSubmitListener;
import com.quasavex.assistant.forum.widget.PostCounterTextView;
import com.quasavex.assistant.ui.widget.BaseDialog;

import app.forum.style.AppUtilsKt;
import app.forum.api.CommentPermissionMapper;
import app.forum.support.reply.ReplyAttachment;
import app.base.client.forum.media.upload.UploaderObservable;
import app.forum.callbacks.CreateCommentFunction;
import app.forum.callbacks.ReplyCommentObserver;
import app.forum.callbacks.UploadResultConsumer;
import forum.ui.comment.AtButtonClickListener;
import forum.ui.comment.CommentDialogHolder;
import forum.ui.comment.FocusScheduleSubscriber;
import forum.ui.comment.MentionJsEventSubscriber;
import forum.ui.comment.PhotoPickClickListener;
import forum.ui.comment.ReplyDeleteClickListener;
import forum.ui.comment.ShowInputRunnable;
import app.util.media.MediaUtils;
import app.bootstrap.UserSession;
import app.util.AppUtils2;
import app.common.util.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ArticleCommentDialog extends BaseDialog {
    public TextView landlordNameView;
    public ImageView pickPicButton;
    public ImageView atPicButton;
    public MentionEditText editText;
    public PostCounterTextView limitCounter;
    public TextView sendButton;
    public RecyclerView picAreaRecycler;
    public PicAdapter picAdapter;
    public TextView sendToView;
    /**
     * 2 means a comment with pictures and mentions, 21 mentions only; any other value gives plain
     * text with mention handling removed in initViews.
     */
    public int commentType;
    public boolean isPosting = false;
    public AppCompatActivity activity;
    public String content = "";
    public String hint = "";
    public String replyTo = "";
    public String targetName = "";
    /**
     * Latest draft snapshot; textWatcher replaces it on every edit, and onDismiss stores it in
     * cacheMap.
     */
    public MentionEditText.CacheBean cacheBean = null;

    /**
     * Key into cacheMap; while it is empty, onStart restores no draft and onDismiss saves none.
     */
    public String cacheKey = "";

    /**
     * 9 is only the initial capacity, not a limit. A non-empty list also enables the send button
     * when there is no text.
     */
    public List<ReplyAttachment> pics = new ArrayList<>(9);

    /** When set, the dialog stays open when the keyboard closes. */
    public boolean keepOnKeyboardHide;

    /**
     * Drafts per key; they last as long as this dialog object, so reopening the same instance with
     * the same cacheKey brings the text back.
     */
    public Map<String, MentionEditText.CacheBean> cacheMap = new HashMap<>();

    public ArticleInfo articleInfo;

    /**
     * Set to true when onStart restores a draft and false when onDismiss clears one; textWatcher
     * mirrors edits to the activity only while it is true.
     */
    public boolean isReplyMode = false;

    /**
     * Looks up the edit text if findViewsById has not run yet, and treats a null draft as empty.
     * Mention entries are added with putAll onto any already present, not swapped in, and then the
     * edit text is asked to refresh its mention spans.
     */
    public void setDraft(boolean isReplyMode, MentionEditText.CacheBean cacheBean) {
        this.isReplyMode = isReplyMode;
        if (editText == null) {
            editText = (MentionEditText) findViewById(R.id.comment_edit_text);
        }
        MentionEditText mentionEditText = editText;
        if (mentionEditText != null) {
            if (cacheBean == null) {
                cacheBean = new MentionEditText.CacheBean("", null, null);
            }
            LinkedHashMap<String, String> users = cacheBean.mentionValues;
            if (users != null && !users.isEmpty()) {
                mentionEditText.mentionValues.putAll(cacheBean.mentionValues);
            }
            LinkedHashMap<String, String> names = cacheBean.mentionMap;
            if (names != null && !names.isEmpty()) {
                mentionEditText.mentionMap.putAll(cacheBean.mentionMap);
            }
            mentionEditText.setText(cacheBean.text);
            // Puts the cursor at the end of the restored text: a 12-character draft gives
            // selection 12. cacheBean.text must not be null here.
            mentionEditText.setSelection(cacheBean.text.length());
            mentionEditText.refreshMentionSpans();
        }

    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void initViews() {
        Logger.i("ArticleCommentDialog", "initViews");
        landlordNameView.setText(AppUtils2.newBuilderWith("(").append(getString(R.string.forum_comment_toolbar_title_landlord)).append(")").toString());
        // With no draft, the field starts empty.
        editText.setText(cacheBean != null ? cacheBean.text : "");

        if (editText != null) {
            // Posts ShowInputRunnable on the edit text's queue to run 200 ms later; onResume posts
            // it again.
            editText.postDelayed(new ShowInputRunnable(this), 200);
        }
        pickPicButton.setOnClickListener(new PhotoPickClickListener(this));
        atPicButton.setOnClickListener(new AtButtonClickListener(this));
        editText.addTextChangedListener(textWatcher);
        editText.setOnMentionInputListener(new CommentDialogHolder(this));
        // These two registrations are matched by the unregister calls in onDestroy; the
        // subscribers are the fields declared at the end of the class.
        EventCenter.registerJsEventSubscriber("atUserReturnUserinfo", atUserSubscriber);
        EventCenter.registerJsEventSubscriber("kForumTopicPageWillClose", forumClosedSubscriber);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyTarget target = replyTarget;
                if (target != null) {
                    MentionEditText input = editText;
                    if (input != null) {
                        // The draft is stored on the activity first because formatContentWithMentions reads
                        // mentionInfo later in this handler.
                        MentionEditText.CacheBean c = input.getCacheBean();
                        ((CommentSubmitListener) target).activity.mentionInfo = c;
                    }
                    // replyTarget must be a CommentSubmitListener, or this cast throws. Everything
                    // below works on that listener's activity and on the dialog stored there, not
                    // directly on this one.
                    CommentSubmitListener submitListener = (CommentSubmitListener) replyTarget;
                    ReplyBaseActivity replyActivity = submitListener.activity;
                    ArticleCommentDialog commentDialog = replyActivity.commentDialog;
                    if (commentDialog != null) {
                        PostCounterTextView counter = commentDialog.limitCounter;
                        // Sends only when the count is at most maxCount, which findViewsById sets
                        // to 400: 401 characters makes the tap do nothing.
                        if (counter.count <= counter.maxCount) {
                            // Marks the activity as sending before any upload is set up.
                            replyActivity.isSending = true;
                            int itemType = submitListener.commentType;
                            String itemId = submitListener.cacheKey;
                            // 为每张待上传的图片创建上传任务
                            ArrayList list = new ArrayList<>();
                            // Uploads come from the selectedImages, not from this
                            // dialog's pics list.
                            for (int index = 0; index < replyActivity.selectedImages.size(); index++) {
                                ReplyAttachment attachment = replyActivity.selectedImages.get(index);
                                String uuidName = attachment.fileName;
                                // Each attachment's content URI is resolved to a file path, which
                                // is written back onto the attachment before its upload is
                                // created.
                                String localFile = MediaUtils.getPathFromUri(replyActivity, Uri.parse(attachment.uri));
                                attachment.localPath = localFile;
                                Logger.d("UploaderObservable",
                                        AppUtils2.newBuilderMixed("createImage() called with: type = [", 3, "], uuidName = [", uuidName,
                                        "], localFile = [").append(localFile).append(']').toString());
                                // Observable.create is lazy, so no upload starts until the chain
                                // below is subscribed.
                                Observable observable = Observable.create(new UploaderObservable(localFile));
                                list.add(observable);
                            }
                            String contentText = replyActivity.formatContentWithMentions(replyActivity.mentionInfo);
                            // merge subscribes to all uploads at once and emits results as they
                            // finish, so the order seen by UploadResultConsumer can differ from
                            // selectedImages. With no pictures the merge completes at once and
                            // collect emits an empty list.
                            Single uploadSingle = Observable.merge(list).collect(ArrayList::new, new UploadResultConsumer(replyActivity));
                            // CreateCommentFunction gets the type, key and formatted text, and
                            // flatMapObservable runs it on the collected upload results.
                            CreateCommentFunction createFunction = new CreateCommentFunction(itemType, itemId, contentText);
                            Observable commentSingle = uploadSingle.flatMapObservable(createFunction);
                            ReplyBaseActivity ownerActivity = submitListener.activity;
                            String replyContent = ownerActivity.formatContentWithMentions(ownerActivity.mentionInfo);
                            Context applicationContext = submitListener.activity.getApplicationContext();
                            String userId = UserSession.getUserId();
                            // Fetches the current user's details, then passes commentSingle to
                            // CommentPermissionMapper; ReplyCommentObserver receives the outcome
                            // together with the formatted reply text. Subscribing here is what
                            // starts the lazy chain.
                            AppUtilsKt.subscribeAsync(app.bootstrap.AppUtils2.createBbsService().userDetail(userId).flatMap(new CommentPermissionMapper(applicationContext, commentSingle)),
                                    new ReplyCommentObserver(submitListener, replyContent));
                            ReplyBaseActivity dialogOwner = submitListener.activity;
                            BaseDialog shownDialog = dialogOwner.commentDialog;
                            if (shownDialog != null) {
                                // dialogShowing is cleared before dismiss, and dismiss goes
                                // through onDismiss, which saves the draft under cacheKey.
                                dialogOwner.dialogShowing = false;
                                shownDialog.dismiss();
                            }
                            submitListener.activity.showLoading();
                        }
                    }
                }
            }
        });

        // Type 2 shows both buttons, and shows the picture strip only when there are pictures to
        // list.
        if (commentType == 2) {
            pickPicButton.setVisibility(View.VISIBLE);
            atPicButton.setVisibility(View.VISIBLE);
            if (pics == null || pics.isEmpty()) {
                picAreaRecycler.setVisibility(View.GONE);
            } else {
                picAreaRecycler.setVisibility(View.VISIBLE);
                // Refreshes the strip so it shows the current pics.
                picAdapter.notifyDataSetChanged();
            }
        } else if (commentType == 21) {
            pickPicButton.setVisibility(View.GONE);
            atPicButton.setVisibility(View.VISIBLE);
            picAreaRecycler.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) atPicButton.getLayoutParams();
            float density = this.getResources().getDisplayMetrics().density;
            // A 15dp start margin, rounded: density 2.75 gives 41.25, so 41 pixels.
            layoutParams.setMarginStart(Math.round(density * 15));
            atPicButton.setLayoutParams(layoutParams);
        } else {
            pickPicButton.setVisibility(View.GONE);
            atPicButton.setVisibility(View.GONE);
            picAreaRecycler.setVisibility(View.GONE);
            MentionEditText mentionEditText = editText;
            // Turns mentions off for plain types: it clears the triggers, removes the mention
            // watcher and empties any stored mentions, so typing a trigger does nothing.
            mentionEditText.mentionTriggers.clear();
            mentionEditText.removeTextChangedListener(mentionEditText.mentionWatcher);
            mentionEditText.mentionSpans.clear();
            mentionEditText.mentionMap.clear();
            mentionEditText.mentionValues.clear();
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void findViewsById() {
        Logger.i("ArticleCommentDialog", "findViewsById");
        landlordNameView = (TextView) findViewById(R.id.landlord_name);
        pickPicButton = (ImageView) findViewById(R.id.choose_pic);
        atPicButton = (ImageView) findViewById(R.id.at_pic);
        editText = (MentionEditText) findViewById(R.id.comment_edit_text);
        sendButton = (TextView) findViewById(R.id.send_comment);
        limitCounter = (PostCounterTextView) findViewById(R.id.limit_num);
        // This 400 is the limit the send handler checks.
        limitCounter.setMaxCount(400);
        picAreaRecycler = (RecyclerView) findViewById(R.id.pic_area_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The picked pictures scroll side by side.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        picAreaRecycler.setLayoutManager(manager);
        picAdapter = new PicAdapter();
        picAreaRecycler.setAdapter(picAdapter);
        sendToView = (TextView) findViewById(R.id.send_to_tv);

        // editText 设置可获取焦点并请求焦点。
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();


    }

    /**
     * @param replyTargetName 包含回复对象名称的完整文本
     * @return 高亮 targetName 后的字符串.
     */
    @NonNull
    public final SpannableString highlightTarget(String replyTargetName) {
        // replyTargetName must contain targetName: otherwise indexOf returns -1 and setSpan
        // rejects the negative start. For "Reply to Ann" with targetName "Ann", the span covers 9
        // to 12. An empty input comes back without styling.
        SpannableString string = new SpannableString(replyTargetName);
        if (!TextUtils.isEmpty(replyTargetName)) {
            String st = targetName;
            int curIndex = replyTargetName.indexOf(st);
            int nextIndex = curIndex + st.length();
            string.setSpan(
                    new ForegroundColorSpan(
                            getResources()
                                    .getColor(
                                            com.bytedance.mpaas.share.R.color.color_pico_text_2,
                                            null)),
                    curIndex,
                    nextIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.d("ArticleCommentDialog", "onCancel");
        // Hides the keyboard before the base class handles the cancel.
        DialogUtils.hideKeyboard(editText);
        super.onCancel(dialogInterface);

    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (replyTarget != null) {
                }
            }
        }, 50);
        Logger.d("ArticleCommentDialog", "onResume.showSoftInputShownDelay");
        if (editText != null) {
            // Shows the keyboard again each time the dialog resumes.
            editText.postDelayed(new ShowInputRunnable(this), 200);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (commentType == 2) {
            // An empty name is replaced by a fallback string, so the header always names someone
            // for highlightTarget to colour.
            if (TextUtils.isEmpty(targetName)) {
                targetName = getString(R.string.forum_comment_toolbar_title_backup);
            }
            SpannableString spannableString = highlightTarget((String.format(Locale.getDefault(), getString(R.string.forum_comment_toolbar_title_comment_to), targetName)));
            sendToView.setText(spannableString);
            landlordNameView.setVisibility(View.VISIBLE);
        } else {
            SpannableString spannableString = highlightTarget((String.format(Locale.getDefault(), getString(R.string.forum_reply_toolbar_title), targetName)));
            sendToView.setText(spannableString);
            landlordNameView.setVisibility(View.GONE);
        }
        // The stored draft may be null, which setDraft treats as empty. The activity's mentionInfo
        // is set to the same value, so it starts from the restored draft.
        if (!TextUtils.isEmpty(cacheKey)) {
            MentionEditText.CacheBean cfg = cacheMap.get(cacheKey);
            setDraft(true, cfg);
            if (replyTarget != null) {
                ((CommentSubmitListener) replyTarget).activity.mentionInfo = cfg;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("ArticleCommentDialog", "onDestroy");
        // Matches the registrations made in initViews.
        EventCenter.unregisterJsEventSubscriber("atUserReturnUserinfo", atUserSubscriber);
        EventCenter.unregisterJsEventSubscriber("kForumTopicPageWillClose", forumClosedSubscriber);
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        resumed = false;
        // A non-empty draft is saved and an empty one removes the key: if the user clears the
        // text, the next open starts blank.
        if (!TextUtils.isEmpty(cacheKey)) {
            if (cacheBean != null && !TextUtils.isEmpty(cacheBean.text)) {
                cacheMap.put(cacheKey, cacheBean);
            } else {
                cacheMap.remove(cacheKey);
            }
        }
        super.onDismiss(dialogInterface);
        // After the base dismiss, the key and draft are reset. Because setDraft sets isReplyMode
        // to false before calling setText, the textWatcher call that setText triggers does not
        // overwrite the activity's mentionInfo.
        cacheKey = "";
        cacheBean = null;
        setDraft(false, new MentionEditText.CacheBean("", null, null));
        Logger.d("ArticleCommentDialog", "onDismiss");
    }

    @Override
    public int specifyLayout(Bundle bundle) {
        Logger.i("specifyLayout", "true");
        return R.layout.article_comment_dialog_layout;
    }

    //--------------------adapter------------------------

    public class PicAdapter extends RecyclerView.Adapter {
        /** The dialog this adapter lists the pictures of. */
        public final ArticleCommentDialog dialog = ArticleCommentDialog.this;

        private PicAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(getContext().getApplicationContext())
                    .inflate(R.layout.comments_pic_item, parent, false);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PicViewHolder viewHolder = (PicViewHolder) holder;

            Context applicationContext = getContext().getApplicationContext();
            ShapeableImageView imageView = viewHolder.imageView;
            // Binds from this dialog's pics list; the send handler uploads from the activity's
            // selectedImages instead.
            Uri uri = Uri.parse(pics.get(position).uri);
            RequestManager requestManager =
                Glide.with(applicationContext.getApplicationContext());
            // Loads the picture with corners rounded to 8dp converted to pixels.
            requestManager.load(uri).transform(new RoundedCorners(MediaUtils.dpToPx(applicationContext, 8))).into(imageView);
            // The delete listener holds this adapter and the position at bind time.
            viewHolder.deleteButton.setOnClickListener(new ReplyDeleteClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView imageView;
        public ImageView deleteButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.show_small_pic);
            deleteButton = itemView.findViewById(R.id.cancel_pic_delete);
        }
    }


    /**
     * Empty marker type; the code here casts it to CommentSubmitListener before using it.
     */
    public interface ReplyTarget {
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Takes a fresh snapshot on every edit, so cacheBean always matches the field.
            cacheBean = editText.getCacheBean();
            // Sending is allowed with text, pictures or both; with neither, the button is
            // disabled.
            boolean enabled = !TextUtils.isEmpty(cacheBean.text) || !pics.isEmpty();
            if (sendButton != null) {
                sendButton.setEnabled(enabled);
            }
            // Updates the counter that the send handler compares with its maximum.
            limitCounter.setTextForCheckMaxCount(cacheBean.text.length());
            // In reply mode every edit is mirrored to the activity.s mentionInfo, so the activity
            // always has the latest draft.
            if (isReplyMode) {
                if (replyTarget != null) {
                    ((CommentSubmitListener) replyTarget).activity.mentionInfo = cacheBean;
                }
            }
        }
    };

    /**
     * Registered for "atUserReturnUserinfo" in initViews.
     */
    public final JsEventSubscriber atUserSubscriber = new MentionJsEventSubscriber(this);

    /**
     * True from onResume until onDismiss.
     */
    public boolean resumed;

    /**
     * Registered for "kForumTopicPageWillClose" in initViews.
     */
    public final JsEventSubscriber forumClosedSubscriber = new FocusScheduleSubscriber(this);

    /**
     * While it is null, the send button does nothing, and drafts are not mirrored to an activity.
     */
    public ReplyTarget replyTarget;
}
