/*
 * Multi-type forum feed adapter. Type 1 rows show one post: author, date, source app, pool badges,
 * cover, titles, category, topic, and comment and like counts. Type 2 rows show up to three hot
 * topics. The public mode field changes post rows: it controls date visibility, which pool badges
 * appear, search highlighting and category display. Clicks go to listener objects built with a
 * reference to this adapter. trackPage, category and subCategory fill the TrackData built on likes
 * and article opens.
 */
package com.quasavex.assistant.forum.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.design.view.image.Image;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.url.ForumUrls;
import app.forum.style.AppUtilsKt;
import app.forum.adapter.listener.ContentClickListener;
import app.forum.adapter.listener.ContentLoginActionListener;
import app.forum.adapter.listener.GatherTopicClickListener;
import app.forum.adapter.listener.PgcUserClickListener;
import app.forum.adapter.listener.TopicNameLayoutRunnable;
import app.forum.adapter.listener.TopicDetailClickListener;
import app.forum.adapter.listener.ShareClickListener;
import app.forum.adapter.listener.LikeCountObserver;
import app.forum.adapter.listener.HotTopicClickListener;
import app.forum.adapter.listener.ContentActionClickListener;
import app.forum.adapter.listener.CategoryClickListener;
import app.forum.support.ArticleOpener;
import app.bootstrap.UserSession;
import app.permission.TimeFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ForumContentListAdapter<P extends BaseForumItem>
        extends BaseMultiItemQuickAdapter<P, BaseViewHolder> {

    /**
     * View-type ids registered in the constructor; the type each item reports picks the layout
     * used and, in convert, how the item is cast.
     */
    public static final int TYPE_ARTICLE_RECOMMEND = 1;
    public static final int TYPE_ARTICLE_TOPIC = 2;
    private static final String TAG = "ContentListAdapter";
    public FragmentActivity activity;

    /**
     * Display mode read throughout convert and copied into ArticleInfo.collectCount. Mode 0 hides
     * the date, modes 2 and 3 show all pool badges and hide the category, and mode 6 enables
     * search highlighting.
     */
    public int mode = 0;

    /**
     * Time in ms of the previous like tap; onLikeClicked compares against it to reject taps that
     * come too close together.
     */
    public long lastClickTime = 0;
    /**
     * trackEvent checks this for null and logs an error instead of sending when no tracker was
     * obtained.
     */
    public final ITracker tracker;
    /**
     * trackPage, category and subCategory are copied into every TrackData built here; category and
     * subCategory are normally set together through setCategoryAndSub.
     */
    public String trackPage = "forum";
    public String category = "";
    public String subCategory = "";

    /**
     * The list is raw, so it may hold any BaseForumItem kind. Each layout is registered against
     * its view-type id before any binding happens.
     */
    public ForumContentListAdapter(@Nullable List data) {
        super(data);
        tracker  = ServiceManager.getService(ITracker.class);
        addItemType(TYPE_ARTICLE_RECOMMEND, R.layout.forum_recommend_list_item_layout);
        addItemType(TYPE_ARTICLE_TOPIC, R.layout.forum_topic_list_item_layout);
    }

    /**
     * Removes the first BeanContentItem whose content item id equals id, scanning mData in order
     * and skipping other item kinds. No match leaves the data unchanged. The notify position adds
     * the header count, because adapter positions include headers: with 1 header and a match at
     * data index 3, item 4 is reported removed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeItemById(String id) {
        int removePosition = -1;
        for (int i = 0; i < mData.size(); i++) {
            BeanContentItem item = null;
            if(mData.get(i) instanceof BeanContentItem) {
                item = (BeanContentItem) mData.get(i);
            }
            // TextUtils.equals treats two nulls as equal, so a null id matches an item whose
            // content id is also null.
            if(item != null && TextUtils.equals(item.getContent().getItemId(), id)) {
                removePosition = i;
                break;
            }
        }
        Logger.d(TAG, "remove position: "+ removePosition);
        if (removePosition != -1) {
            mData.remove(removePosition);
            notifyItemRemoved(getHeaderLayoutCount() + removePosition);
        }
    }

    /**
     * Both values are logged and then stored for the TrackData built on later likes and article
     * opens.
     */
    public void setCategoryAndSub(String category, String subCategory){
        Logger.d(TAG, "setCategoryAndSub.category: "+category + ",sub:" + subCategory);
        this.category = category;
        this.subCategory = subCategory;
    }

    /**
     * Callers need not null-check the tracker: without one, the event is only logged as an error
     * and dropped.
     */
    public void trackEvent(String event, Bundle bundle) {
        if (tracker != null) {
            tracker.track(event, bundle);
        } else {
            Logger.e(TAG, "tracker event: "+event+ " ,report failed." );
        }
    }

    @Override
    public void convert(BaseViewHolder helper, P item) {
        // The view type decides the cast below. Type 2 must be a BeanTopicItems, and every other
        // type is treated as a BeanContentItem; a mismatch throws ClassCastException.
        int itemViewType = helper.getItemViewType();

        if (TYPE_ARTICLE_TOPIC == itemViewType) {
            BeanTopicItems topicItems = (BeanTopicItems) item;
            List<BeanTopicItem> beanTopicItemList = topicItems.getData();

            // The layout has exactly three topic slots, and slots beyond the data's size are
            // hidden. For example, 2 topics show topic_1 and topic_2 and hide topic_3, while a
            // null list hides all three.
            List<View> topicViewList = new ArrayList<>();
            topicViewList.add(helper.getView(R.id.topic_1));
            topicViewList.add(helper.getView(R.id.topic_2));
            topicViewList.add(helper.getView(R.id.topic_3));
            for (int i = 0; i < topicViewList.size(); i++) {
                View fTopicView = topicViewList.get(i);
                BeanTopicItem topicItem = (beanTopicItemList != null && i < beanTopicItemList.size())
                        ? beanTopicItemList.get(i)
                        : null;
                // A slot view missing from the layout is skipped, and its topic is not shown.
                if (null != fTopicView) {
                    if (null == topicItem) {
                        fTopicView.setVisibility(View.GONE);
                    } else {
                        fTopicView.setVisibility(View.VISIBLE);
                        fTopicView.setOnClickListener(new HotTopicClickListener(this, topicItem));

                        ImageView fPoster = fTopicView.findViewById(R.id.topic_poster);
                        TextView fTitle = fTopicView.findViewById(R.id.topic_title);
                        TextView fRec = fTopicView.findViewById(R.id.topic_rec);
                        TextView fStat = fTopicView.findViewById(R.id.topic_stat);

                        // Loading with the application context ties the Glide request to the app's
                        // lifecycle instead of an activity's.
                        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext.getApplicationContext())
                                .load(topicItem.getCoverUrl());
                        request.centerCrop();
                        request.into(fPoster);

                        // Topic titles get a leading '#', so a topic named VR shows as #VR.
                        fTitle.setText(String.format(Locale.getDefault(), "#%s", topicItem.getTopicName()));
                        fRec.setVisibility(topicItem.isRecommend() ? View.VISIBLE : View.GONE);
                        // The read-count label is a resource format string filled with the view
                        // count after formatCompactCount.
                        fStat.setText(String.format(Locale.getDefault(),
                                mContext.getString(R.string.forum_topic_square_bottom_label_read_count),
                                AppUtilsKt.formatCompactCount(topicItem.getViewCount())));
                    }
                }
            }

            // The header's "more" link gets a fresh GatherTopicClickListener each time a topic row
            // is bound.
            View topicHeader = helper.getView(R.id.topic_header_more);
            topicHeader.setOnClickListener(new GatherTopicClickListener(this));
        } else {
            // Two positions are read: the like listener receives adapterPosition, and the avatar
            // and share listeners receive the layout position.
            int position = helper.getLayoutPosition();
            int adapterPosition = helper.getAdapterPosition();
            int headerCount = getHeaderLayoutCount();
            Logger.i(TAG, "position: " + position + " adapterPos: "+ adapterPosition + " headerCount: "+headerCount);
            // set view reference
            View viewItemLayout = helper.getView(R.id.item_layout);
            Avatar viewAvatar = helper.getView(R.id.avatar);
            ImageView viewUserOrgImage = helper.getView(R.id.user_org_image);
            TextView viewAuthor = helper.getView(R.id.author);
            TextView viewDate = helper.getView(R.id.date);
            TextView viewFrom = helper.getView(R.id.from);
            View viewPoolStatus = helper.getView(R.id.pool_status);
            TextView viewPoolStatusTop = helper.getView(R.id.pool_status_top);
            TextView viewPoolStatusRec = helper.getView(R.id.pool_status_rec);
            TextView viewPoolStatusEss = helper.getView(R.id.pool_status_ess);
            View viewPosterContainer = helper.getView(R.id.poster_container);
            // Assigning the cast Image to a SimpleDraweeView means Image is a SimpleDraweeView
            // type, so the poster is loaded by URI.
            SimpleDraweeView viewPoster = (Image) helper.getView(com.bytedance.mpaas.share.R.id.poster);
            TextView viewMainTitle = helper.getView(R.id.main_title);
            TextView viewSubTitle = helper.getView(R.id.sub_title);
            View viewCategoryContainer = helper.getView(R.id.container_tag);
            TextView viewCategory = helper.getView(R.id.category);
            AppCompatTextView viewTopicTag = helper.getView(R.id.topic_tag);
            AppCompatTextView viewTopicTagSingleLine = helper.getView(R.id.topic_tag_singleline);
            TextView viewComment = helper.getView(R.id.comment);
            TextView viewRate = helper.getView(R.id.rate);
            ImageView viewShare = helper.getView(R.id.share);

            // set data
            BeanContentItem pItem = (BeanContentItem) item;
            // The avatar is loaded directly from the cover URI given by the item.
            viewAvatar.setImageURI(pItem.getAvatarCover());
            viewAuthor.setText(pItem.getUserName());

            // The date is hidden in mode 0 and shown in every other mode. Casting createTime to
            // long before multiplying by 1000 keeps the result from overflowing an int:
            // 1,700,000,000 × 1000 does not fit in 32 bits but does fit in a long.
            if (viewDate == null) {
                Logger.d(TAG, "updateDateByAdapterSrc: null view");
            } else if (mode != 0) {
                viewDate.setVisibility(View.VISIBLE);
                viewDate.setText(TimeFormatter.getInstance(mContext)
                        .format((long) pItem.getCreateTime() * 1000));
            }else{
                viewDate.setVisibility(View.GONE);
            }

            // source app the post was published from
            switch (pItem.getSourceAppId()) {
                // Two source ids map to the phone label and two to the PC label; every other id,
                // including unknown ones, gets the generic label.
                case 8641:
                case 318091:
                    viewFrom.setText(mContext.getString(R.string.forum_feed_item_source_from_phone_assistant));
                    break;
                case 264482:
                case 420014:
                    viewFrom.setText(mContext.getString(R.string.forum_feed_item_source_from_pc));
                    break;
                default:
                    viewFrom.setText(mContext.getString(R.string.forum_feed_item_source_from_other));
            }

            // The org badge's background colour comes from the author's org role through
            // getMainColor2.
            AppUtilsKt.applyColorBackground(viewUserOrgImage, AppUtilsKt.getMainColor2(pItem.getUserOrgRole()));
            // Badge rules by mode. Mode 0 shows only pool_status_ess. Modes 2 and 3 show top, rec
            // and ess according to the item's flags. Every other mode shows rec and ess but never
            // top.
            if (mode == 0) {
                viewPoolStatusTop.setVisibility(View.GONE);
                viewPoolStatusRec.setVisibility(View.GONE);
                viewPoolStatusEss.setVisibility(pItem.isGoodPoolStatus()?View.VISIBLE:View.GONE);
            } else if (mode == 2 || mode == 3) {
                viewPoolStatusTop.setVisibility(pItem.isTopPoolStatus()?View.VISIBLE:View.GONE);
                viewPoolStatusRec.setVisibility(pItem.isRecPoolStatus()?View.VISIBLE:View.GONE);
                viewPoolStatusEss.setVisibility(pItem.isGoodPoolStatus()?View.VISIBLE:View.GONE);
            } else {
                viewPoolStatusTop.setVisibility(View.GONE);
                viewPoolStatusRec.setVisibility(pItem.isRecPoolStatus()?View.VISIBLE:View.GONE);
                viewPoolStatusEss.setVisibility(pItem.isGoodPoolStatus()?View.VISIBLE:View.GONE);
            }
            // The badge container is hidden when none of its three badges ended up visible, so
            // this line must stay after the three visibility calls above.
            viewPoolStatus.setVisibility(
                    (viewPoolStatusTop.getVisibility() != View.VISIBLE &&
                    viewPoolStatusRec.getVisibility() != View.VISIBLE &&
                    viewPoolStatusEss.getVisibility() != View.VISIBLE)?
                    View.GONE:View.VISIBLE);
            // update cover
            String cover = pItem.getPoster();
            // A null or empty poster hides the whole cover container, so no stale image from a
            // recycled row stays on screen.
            if (TextUtils.isEmpty(cover)) {
                viewPosterContainer.setVisibility(View.GONE);
            } else {
                viewPosterContainer.setVisibility(View.VISIBLE);
                viewPoster.setImageURI(cover);
            }

            // update title
            String mainTitle = pItem.getMainTitle();
            // Mode 6 passes titles through parseSearchHighlight; other modes wrap the plain text
            // in a SpannedString.
            viewMainTitle.setText(6 == mode ? AppUtilsKt.parseSearchHighlight(mainTitle)
                    : new SpannedString(mainTitle));
            // The subtitle view is hidden when the subtitle is null or empty, and it gets the same
            // mode-6 highlighting as the main title.
            if (TextUtils.isEmpty(pItem.getSubTitle())) {
                viewSubTitle.setVisibility(View.GONE);
            } else {
                viewSubTitle.setVisibility(View.VISIBLE);
                String subTitle = pItem.getSubTitle();
                viewSubTitle.setText(6 == mode ? AppUtilsKt.parseSearchHighlight(subTitle)
                        : new SpannedString(subTitle));
            }
            // Only the first category's name is shown; a null or empty list hides the label.
            List<Category> categories = pItem.getCategories();
            if (categories == null || categories.isEmpty()) {
                viewCategory.setVisibility(View.GONE);

            } else {
                viewCategory.setText(categories.get(0).getName());
                viewCategory.setVisibility(View.VISIBLE);
            }
            // These mode adjustments run after the visibility choice above. Mode 6 recolours the
            // label, and modes 2 and 3 hide it even when a category exists.
            if (6 == mode) {
                viewCategory.setTextColor(mContext.getColor(com.bytedance.mpaas.share.R.color.color_pico_text_2));
            } else if (2 == mode || 3 == mode) {
                viewCategory.setVisibility(View.GONE);
            }
            // 互动列表
            String commentTitle = AppUtilsKt.formatChineseCount(pItem.getCommentCount());
            // The emptiness check also turns a null formatted result into an empty string; the
            // like count below is handled the same way.
            viewComment.setText(TextUtils.isEmpty(commentTitle) ? "" : commentTitle);
            String likeCountTitle = AppUtilsKt.formatChineseCount(pItem.getLikeCount());
            viewRate.setText(!TextUtils.isEmpty(likeCountTitle) ? likeCountTitle : "");
            // updateLikeView runs after the count text is set, so the colour and icon always match
            // the item's current like flag.
            updateLikeView(viewRate, pItem);
            // 类别
            String rawCategoryName = pItem.getTopicName();
            String topicId = pItem.getTopicId();

            if (TextUtils.isEmpty(rawCategoryName)) {
                viewTopicTag.setVisibility(View.GONE);
                viewTopicTagSingleLine.setVisibility(View.GONE);
            } else {
                // Posting makes TopicNameLayoutRunnable run later on the view's message queue
                // instead of during this bind; it receives the container, the category label, both
                // tag views, the item and the topic name.
                viewCategoryContainer.post(new TopicNameLayoutRunnable(this, viewCategoryContainer, //
                        viewCategory, viewTopicTag, pItem, viewTopicTagSingleLine, rawCategoryName));

                // One listener instance serves both the multi-line and the single-line topic tag.
                TopicDetailClickListener topicDetailClickListener = new TopicDetailClickListener(this, pItem, topicId);
                viewTopicTag.setOnClickListener(topicDetailClickListener);
                viewTopicTagSingleLine.setOnClickListener(topicDetailClickListener);
            }

            // Every bind creates new listeners bound to this pItem, so a recycled row never acts
            // on the post it showed before.
            viewItemLayout.setOnClickListener(new ContentActionClickListener(this, pItem, helper));
            viewAvatar.setOnClickListener(new PgcUserClickListener(this, position, pItem));

            viewCategory.setOnClickListener(new CategoryClickListener(this, pItem));
            // The like listener receives the adapter position and viewRate, the same text view
            // whose count and icon updateLikeView sets.
            viewRate.setOnClickListener(new ContentClickListener(this, adapterPosition,
                    pItem, viewRate));
            viewComment.setOnClickListener(new ContentLoginActionListener(this, pItem, helper));
            viewShare.setOnClickListener(new ShareClickListener(this, position, pItem, rawCategoryName));
        }
    }

    /**
     * Throttles like taps. lastClickTime is updated on every tap, even a rejected one, so steady
     * taps 300 ms apart keep failing until a gap of at least 500 ms. For example, taps at 1000 ms
     * and 1400 ms give a delta of 400, so the second tap shows the failure toast and returns.
     */
    public final void onLikeClicked(int index, BeanContentItem item, TextView view) {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        // ignore taps that come within 500 ms of the previous one
        if (deltaTime < 500) {
            GlobalUIManager.showToast(mContext.getString(R.string.forum_feed_item_button_dig_toast_fail), null, null);
            return;
        }

        // The view is redrawn from the item's current like flag here, not from nextState.
        updateLikeView(view, item);

        // nextState is the opposite of the current flag. It is sent to toggleForumLike together
        // with the item id and type, and it is also handed to the LikeCountObserver that
        // subscribeAsync attaches to the request.
        boolean nextState = !item.isLike();
        AppUtilsKt.subscribeAsync(AppUtilsKt.toggleForumLike(nextState,
                item.getContent().getItemId(), item.getContent().getItemType()),
                new LikeCountObserver(this, nextState, view, item));

        // 数据上报
        TrackData trackData = new TrackData();
        // Cell order is 1-based, so index 0 is reported as cell 1; the group rank is fixed at 1.
        trackData.setTabName(trackPage);
        trackData.setCategoryName(category);
        trackData.setSubcategoryName(subCategory);
        trackData.setCellOrder(index + 1);
        trackData.setGroupRank(1);
        trackData.setPositionList();
        trackData.setGroupTypePost();
        trackData.setGroupId(item.getContent().getItemId());
        trackData.setGroupTitle(item.getMainTitle());
        trackData.setCurrentLikes(item.getLikeCount());
        trackData.setGroupTopic(item.getTopicName());

        Bundle bundle = trackData.toBundle();
        // The event name depends on the flag as read at this point: false sends "like" and true
        // sends "unlike".
        trackEvent(item.isLike() ? "unlike" : "like", bundle);
    }

    /**
     * Sets the text colour and the left icon from item.isLike(). Liked items use the select colour
     * and the good icon; others use text colour 2 and the ungood icon. The top, right and bottom
     * drawables are cleared. Colours are read through the application context, the drawable
     * through the adapter's context.
     */
    public final void updateLikeView(TextView view, BeanContentItem item) {
        int drawable;
        drawable = item.isLike() ? R.drawable.like_good_16dp : R.drawable.like_ungood_16dp;
        view.setTextColor(item.isLike() ? LaunchApplication.getContext().getColor(R.color.forum_list_item_select_color) :
                LaunchApplication.getContext().getColor(com.bytedance.mpaas.share.R.color.color_pico_text_2));
    	view.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(mContext.getResources(), drawable, null),
null, null, null);
    }

    /**
     * Reads an int from the view's trimmed text. A null view, empty text or text that does not
     * parse all give 0; for example " 12 " gives 12 and "abc" gives 0. The adapter argument is
     * only null-checked, so a null adapter throws NullPointerException.
     */
    public static int parseCount(ForumContentListAdapter adapter, TextView view) {
        Objects.requireNonNull(adapter);
        int count = 0;
        if (view != null) {
            String countStr = view.getText().toString().trim();
            try {
                count = TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    /**
     * Fills an ArticleInfo and opens it through ArticleOpener with mContext cast to Activity, so
     * the adapter's context must be an Activity or the cast throws. Going by the code,
     * collectCount holds mode, category holds the row's layout position and isTop holds
     * longClicked.
     */
    public final void openArticle(BeanContentItem item, BaseViewHolder helper, boolean longClicked) {

        String itemId = item.getContent().getItemId();
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.id = itemId;
        articleInfo.type = item.getContent().getItemType();
        articleInfo.schema = ForumUrls.postUrl(itemId);
        articleInfo.title = item.getMainTitle();
        articleInfo.summary = item.getSubTitle();
        articleInfo.authorName = item.getUserName();
        articleInfo.authorId = item.getUserId();
        articleInfo.collectCount = mode;
        articleInfo.category = helper.getLayoutPosition();
        articleInfo.isTop = longClicked;
        // coverUrl is set only when the poster is non-empty; otherwise it keeps whatever
        // ArticleInfo starts with.
        if (!TextUtils.isEmpty(item.getPoster())) {
            articleInfo.coverUrl = item.getPoster();
        }
        articleInfo.footer = item.getTopicName();
        articleInfo.topicId = item.getTopicId();

        TrackData trackData = new TrackData();
        trackData.setTabName(trackPage);
        trackData.setCategoryName(category);
        trackData.setSubcategoryName(subCategory);
        String userId = item.getUserId();
        UserSession session = UserSession.SingletonHolder.instance;
        // userId.equals throws NullPointerException when the item has no user id; bSelf is true
        // when the post's author is the current session user.
        boolean bSelf = userId.equals(session.getUserId());
        trackData.setSelf(bSelf);
        trackData.setGroupTypePost();
        trackData.setGroupId(itemId);
        trackData.setGroupTitle(item.getMainTitle());
        trackData.setAuthorUid(userId);
        // getCoverImage() is not null-checked here, unlike the poster checked earlier, so an item
        // without a cover image object throws.
        trackData.setPicUrl(item.getContent().getCoverImage().getUrl());
        trackData.setStickedTop(item.isTopPoolStatus());
        trackData.setSelected(item.isGoodPoolStatus());
        trackData.setCommentNum(item.getCommentCount());
        trackData.setPositionList();
        trackData.setLikeNum(item.getLikeCount());
        trackData.setGroupTopic(item.getTopicName());
        // Only the first category's name becomes the group label, and only when the list is
        // non-empty.
        if (item.getCategories() != null && !item.getCategories().isEmpty()) {
            trackData.setGroupLabel(((Category) item.getCategories().get(0)).getName());
        }
        ArticleOpener.openArticle((Activity)mContext, articleInfo);
    }


}
