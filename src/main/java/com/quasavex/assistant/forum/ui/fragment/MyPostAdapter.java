/*
 * Turns a list of forum post beans into post cards. createViewBinding inflates one card and
 * gathers its named child views into a ForumRecommendListItemLayoutBinding, and convert fills that
 * binding from a MyPostResult.DataBean. Every nested getter chain is null-checked, and a missing
 * value becomes an empty string, zero, a hidden view or the current time. Click handling lives in
 * separate listener classes; each one is built per bind with this adapter and, as it needs, the
 * holder, the bean or the binding. The constructor's userId and the login service looked up there
 * decide whether the card's edit control appears.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.design.view.image.Image;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

import app.forum.style.AppUtilsKt;
import app.forum.tabs.callbacks.CommentClickListener;
import app.forum.tabs.callbacks.EditPostClickListener;
import app.forum.tabs.callbacks.EmptyClickListener;
import app.forum.tabs.callbacks.MyPostCategoryClickListener;
import app.forum.tabs.callbacks.MyPostLikeClickListener;
import app.forum.tabs.callbacks.MyPostShareClickListener;
import app.forum.tabs.callbacks.PostCardClickListener;
import app.forum.tabs.callbacks.TagClickListener;
import app.forum.tabs.callbacks.TagVisibilityRunnable;
import app.permission.TimeFormatter;

import java.util.Collection;
import java.util.Objects;

/**
 * Because the adapter is typed on MyPostResult.DataBean, convert receives each post bean directly
 * and does not cast the item.
 */
public final class MyPostAdapter extends ViewBindingAdapter<MyPostResult.DataBean, ViewBinding> {
    public Fragment fragment;
    public LayoutInflater inflater;
    public final IServiceLogin serviceLogin;
    /**
     * Compared in convert with the logged-in user's id; the edit control is shown only when the
     * two are equal.
     */
    public String userId;

    public MyPostAdapter(String userId, Fragment fragment, LayoutInflater layoutInflater) {
        this.userId = userId;
        this.fragment = fragment;
        this.inflater = layoutInflater;
        Object service = ServiceManager.getService(IServiceLogin.class);
        this.serviceLogin = (IServiceLogin) service;
    }

    /** Reads the trimmed text of a view as an int; 0 when the view is missing, empty or not a number. */
    public static final int readNumber(MyPostAdapter adapter, TextView view) {
        if (view != null) {
            String text = view.getText().toString().trim();
            try {
                if (TextUtils.isEmpty(text)) {
                    return 0;
                }
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyPostResult.DataBean dataBean) {
        ViewBindingViewHolder viewBindingViewHolder = (ViewBindingViewHolder) baseViewHolder;
        MyPostResult.DataBean.UserBean.AvatarBean avatar;
        MyPostResult.DataBean.ContentBean.CoverImageBean coverImage;
        MyPostResult.DataBean.ContentBean.ExtraBean.SourceBean source;
        String userName;
        String sourceName;
        String title;
        String abstractX;
        Long createTime;
        Long commentCount;
        Long likeCount;
        // The item id is logged through a null check, so a post without content logs "convert:
        // null" instead of throwing.
        Logger.d(BaseQuickAdapter.TAG, "convert: " + (dataBean.getContent() == null ? null : dataBean.getContent().getItemId()));
        // The holder's binding is cast without a null check, so every holder must come from this
        // adapter's createViewBinding.
        ForumRecommendListItemLayoutBinding forumRecommendListItemLayoutBinding = (ForumRecommendListItemLayoutBinding) viewBindingViewHolder.binding;
        SimpleDraweeView simpleDraweeView = forumRecommendListItemLayoutBinding.avatar;
        MyPostResult.DataBean.UserBean user = dataBean.getUser();
        // The avatar URL is null when either the user or their avatar is absent, and that null is
        // passed on to the image view as it is.
        String avatarUrl = (user == null || (avatar = user.getAvatar()) == null) ? null : avatar.getUrl();
        simpleDraweeView.setImageURI(avatarUrl);
        MyPostResult.DataBean.ContentBean content = dataBean.getContent();
        String url = (content == null || (coverImage = content.getCoverImage()) == null) ? null : coverImage.getUrl();
        // The cover container is shown only for a non-empty URL. Both branches set its visibility,
        // so a recycled card never keeps another post's cover.
        boolean hasCover = url != null && url.length() != 0;
        if (hasCover) {
            forumRecommendListItemLayoutBinding.posterContainer.setVisibility(View.VISIBLE);
            forumRecommendListItemLayoutBinding.poster.setImageURI(url);
        } else {
            forumRecommendListItemLayoutBinding.posterContainer.setVisibility(View.GONE);
        }
        TextView authorView = forumRecommendListItemLayoutBinding.author;
        String emptyText = "";
        MyPostResult.DataBean.UserBean postUser = dataBean.getUser();
        // An author without a name shows an empty string rather than the text left over from a
        // recycled card.
        authorView.setText((postUser != null && (userName = postUser.getName()) != null) ? userName : emptyText);
        TextView fromView = forumRecommendListItemLayoutBinding.from;
        MyPostResult.DataBean.ContentBean sourceContent = dataBean.getContent();
        MyPostResult.DataBean.ContentBean.ExtraBean extra = sourceContent != null ? sourceContent.getExtra() : null;
        // Each link of the content, extra and source chain may be null; the source name is
        // resolved against the adapter's mContext, and any missing link falls back to an empty
        // string.
        if (extra == null || (source = extra.getSource()) == null || (sourceName = source.getSourceName(this.mContext)) == null) {
            sourceName = emptyText;
        }
        fromView.setText(sourceName);
        MyPostResult.DataBean.ContentBean timeContent = dataBean.getContent();
        // createTime is in seconds and is scaled to milliseconds. A missing time uses the current
        // time, cut down to whole seconds before scaling, so 1234567 ms becomes 1234 s and then
        // 1234000 ms.
        long currentTimeMillis = ((timeContent == null || (createTime = timeContent.getCreateTime()) == null) ? System.currentTimeMillis() / 1000 : createTime.longValue()) * 1000;
        forumRecommendListItemLayoutBinding.date.setText(TimeFormatter.getInstance(this.mContext).formatDateTime(currentTimeMillis));
        // The pinned badge is always hidden here, so only the recommend and essence badges decide
        // the visibility of the status row below.
        forumRecommendListItemLayoutBinding.poolStatusTop.setVisibility(View.GONE);
        TextView recommendView = forumRecommendListItemLayoutBinding.poolStatusRec;
        MyPostResult.DataBean.PoolStatusBean recommendStatus = dataBean.getPoolStatus();
        boolean isRecommend;
        if (recommendStatus == null) {
            isRecommend = false;
        } else {
            // Comparing with Boolean.TRUE through Objects.equals treats a null flag as false, with
            // no unboxing failure.
            isRecommend = Objects.equals(recommendStatus.getIsRecommend(), Boolean.TRUE);
        }
        recommendView.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
        TextView goodView = forumRecommendListItemLayoutBinding.poolStatusEss;
        MyPostResult.DataBean.PoolStatusBean goodStatus = dataBean.getPoolStatus();
        boolean isGood;
        if (goodStatus == null) {
            isGood = false;
        } else {
            isGood = Objects.equals(goodStatus.getIsGood(), Boolean.TRUE);
        }
        goodView.setVisibility(isGood ? View.VISIBLE : View.GONE);
        // This reads back the visibilities set just above: the whole status row hides only when
        // neither badge is visible. For example, recommend true and good false keeps the row
        // visible.
        if (forumRecommendListItemLayoutBinding.poolStatusRec.getVisibility() != View.VISIBLE && forumRecommendListItemLayoutBinding.poolStatusEss.getVisibility() != View.VISIBLE) {
            forumRecommendListItemLayoutBinding.poolStatus.setVisibility(View.GONE);
        } else {
            forumRecommendListItemLayoutBinding.poolStatus.setVisibility(View.VISIBLE);
        }
        // The user-org image background is coloured from the post's org role, as mapped by
        // getMainColor2.
        AppUtilsKt.applyColorBackground(forumRecommendListItemLayoutBinding.userOrgImage, AppUtilsKt.getMainColor2(dataBean.getUserOrgRole()));
        TextView titleView = forumRecommendListItemLayoutBinding.mainTitle;
        MyPostResult.DataBean.ContentBean titleContent = dataBean.getContent();
        titleView.setText((titleContent == null || (title = titleContent.getName()) == null) ? "" : title);
        MyPostResult.DataBean.ContentBean abstractContent = dataBean.getContent();
        String abstractText = abstractContent == null ? null : abstractContent.getAbstractX();
        // The subtitle hides for a null or empty abstract. When it is shown, the abstract is read
        // again from the content and falls back to an empty string.
        if (abstractText == null || abstractText.length() == 0) {
            forumRecommendListItemLayoutBinding.subTitle.setVisibility(View.GONE);
        } else {
            forumRecommendListItemLayoutBinding.subTitle.setVisibility(View.VISIBLE);
            TextView subTitleView = forumRecommendListItemLayoutBinding.subTitle;
            MyPostResult.DataBean.ContentBean subTitleContent = dataBean.getContent();
            subTitleView.setText((subTitleContent == null || (abstractX = subTitleContent.getAbstractX()) == null) ? "" : abstractX);
        }
        Collection categories = dataBean.getCategories();
        String categoryName;
        if (categories == null || categories.isEmpty()) {
            categoryName = "";
        } else {
            // Only the first category's name is shown. An empty list, or a null or empty name,
            // hides the category view.
            categoryName = dataBean.getCategories().get(0).getName();
        }
        if (categoryName == null || categoryName.length() == 0) {
            forumRecommendListItemLayoutBinding.category.setVisibility(View.GONE);
        } else {
            forumRecommendListItemLayoutBinding.category.setVisibility(View.VISIBLE);
            forumRecommendListItemLayoutBinding.category.setText(categoryName);
        }
        MyPostResult.DataBean.InteractStatusBean commentStatus = dataBean.getInteractStatus();
        // A missing interact status or comment count counts as 0, and a formatted result that is
        // null or empty leaves the comment text blank.
        long comments = (commentStatus == null || (commentCount = commentStatus.getCommentCount()) == null) ? 0L : commentCount;
        String commentText = AppUtilsKt.formatChineseCount(comments);
        if (commentText == null || commentText.length() == 0) {
            forumRecommendListItemLayoutBinding.comment.setText("");
        } else {
            forumRecommendListItemLayoutBinding.comment.setText(commentText);
        }
        // The comment listener gets the bean and the binding, not the adapter.
        forumRecommendListItemLayoutBinding.comment.setOnClickListener(new CommentClickListener(dataBean, forumRecommendListItemLayoutBinding));
        MyPostResult.DataBean.InteractStatusBean likeStatus = dataBean.getInteractStatus();
        // Like counts follow the same fallback to 0 and the same empty-text rule as comment
        // counts.
        long likes = (likeStatus == null || (likeCount = likeStatus.getLikeCount()) == null) ? 0L : likeCount;
        String likeText = AppUtilsKt.formatChineseCount(likes);
        if (likeText == null || likeText.length() == 0) {
            forumRecommendListItemLayoutBinding.rate.setText("");
        } else {
            forumRecommendListItemLayoutBinding.rate.setText(likeText);
        }
        TextView rateView = forumRecommendListItemLayoutBinding.rate;
        MyPostResult.DataBean.InteractStatusBean isLikeStatus = dataBean.getInteractStatus();
        // isLike selects both the drawable and the text colour, so the icon and the count always
        // switch together.
        boolean isLike = isLikeStatus == null ? false : Objects.equals(isLikeStatus.getIsLike(), Boolean.TRUE);
        int likeDrawable;
        if (isLike) {
            likeDrawable = R.drawable.like_good_16dp;
        } else {
            likeDrawable = R.drawable.like_ungood_16dp;
        }
        Context colorContext;
        int colorRes;
        if (isLike) {
            // Colours are resolved from the application context, not from the view's own context.
            colorContext = LaunchApplication.getContext();
            colorRes = R.color.forum_list_item_select_color;
        } else {
            colorContext = LaunchApplication.getContext();
            colorRes = com.bytedance.mpaas.share.R.color.color_pico_text_2;
        }
        rateView.setTextColor(colorContext.getColor(colorRes));
        // The like icon is placed on the left side at its intrinsic size, replacing any drawables
        // set on the view before.
        rateView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(rateView.getContext().getApplicationContext().getResources(), likeDrawable, null), null, null, null);
        // Like and share listeners receive the holder as well as the bean, so they can work out
        // which row was tapped.
        forumRecommendListItemLayoutBinding.rate.setOnClickListener(new MyPostLikeClickListener(this, viewBindingViewHolder, dataBean, forumRecommendListItemLayoutBinding));
        forumRecommendListItemLayoutBinding.share.setOnClickListener(new MyPostShareClickListener(this, viewBindingViewHolder, dataBean));
        Collection topics = dataBean.getTopics();
        // Without topics, both tag views are hidden, and no layout callback or tag click listener
        // is attached for this bind.
        boolean noTopics = topics == null || topics.isEmpty();
        TextView singleLineTag = forumRecommendListItemLayoutBinding.topicTagSingleline;
        if (noTopics) {
            singleLineTag.setVisibility(View.GONE);
            forumRecommendListItemLayoutBinding.topicTag.setVisibility(View.GONE);
        } else {
            // Chooses between the single-line and the full tag view once the text is laid out.
            singleLineTag.post(new TagVisibilityRunnable(forumRecommendListItemLayoutBinding, this, dataBean));
            // One listener instance serves both the single-line and the full tag view, so a tap on
            // either behaves the same way.
            TagClickListener tagClickListener = new TagClickListener(this, dataBean, viewBindingViewHolder);
            forumRecommendListItemLayoutBinding.topicTagSingleline.setOnClickListener(tagClickListener);
            forumRecommendListItemLayoutBinding.topicTag.setOnClickListener(tagClickListener);
        }
        // Objects.equals also counts two null ids as a match. This branch only ever makes the edit
        // control visible and never hides it.
        if (Objects.equals(this.userId, this.serviceLogin.getUserId())) {
            forumRecommendListItemLayoutBinding.editMyPost.setVisibility(View.VISIBLE);
            forumRecommendListItemLayoutBinding.editMyPost.setOnClickListener(new EditPostClickListener(this, dataBean, forumRecommendListItemLayoutBinding));
        }
        // The card, avatar and category listeners are set on every bind, so each always points at
        // the current bean. The avatar gets one shared EmptyClickListener instance.
        forumRecommendListItemLayoutBinding.postCard.setOnClickListener(new PostCardClickListener(this, dataBean, viewBindingViewHolder));
        forumRecommendListItemLayoutBinding.avatar.setOnClickListener(EmptyClickListener.INSTANCE);
        forumRecommendListItemLayoutBinding.category.setOnClickListener(new MyPostCategoryClickListener(this, dataBean));
    }

    @Override // com.quasavex.assistant.forum.adapter.ViewBindingAdapter
    public ViewBinding createViewBinding(ViewGroup viewGroup, int viewType) {
        // Views are attached to the parent only for layout parameters (attachToRoot is false); the
        // list itself adds the returned root.
        View view = this.inflater.inflate(R.layout.forum_recommend_list_item_layout, viewGroup, false);
        TextView author = requireView(view, R.id.author);
        Avatar avatar = requireView(view, R.id.avatar);
        RelativeLayout avatarContainer = requireView(view, R.id.avatar_container);
        TextView category = requireView(view, R.id.category);
        TextView comment = requireView(view, R.id.comment);
        LinearLayout containerRight = requireView(view, R.id.container_right);
        LinearLayout containerTag = requireView(view, R.id.container_tag);
        TextView date = requireView(view, R.id.date);
        LinearLayout dateFrom = requireView(view, R.id.date_from);
        RelativeLayout editMyPost = requireView(view, R.id.edit_my_post);
        TextView from = requireView(view, R.id.from);
        // The root is cast to CardView; like in MyInfoAdapter, it is passed to the binding both as
        // the root and as a named view.
        CardView cardView = (CardView) view;
        TextView mainTitle = requireView(view, R.id.main_title);
        LinearLayout poolStatus = requireView(view, R.id.pool_status);
        TextView poolStatusEss = requireView(view, R.id.pool_status_ess);
        TextView poolStatusRec = requireView(view, R.id.pool_status_rec);
        TextView poolStatusTop = requireView(view, R.id.pool_status_top);
        // The poster id comes from another package's R class than the rest of this layout's ids.
        Image poster = requireView(view, com.bytedance.mpaas.share.R.id.poster);
        CardView posterContainer = requireView(view, R.id.poster_container);
        TextView rate = requireView(view, R.id.rate);
        ImageView share = requireView(view, R.id.share);
        TextView subTitle = requireView(view, R.id.sub_title);
        AppCompatTextView topicTag = requireView(view, R.id.topic_tag);
        AppCompatTextView topicTagSingleline = requireView(view, R.id.topic_tag_singleline);
        RelativeLayout userInfo = requireView(view, R.id.user_info);
        ImageView userOrgImage = requireView(view, R.id.user_org_image);
        // The argument order must match the binding constructor's parameter order exactly; since
        // many arguments share a type, a swap would still compile but fill the wrong fields.
        return new ForumRecommendListItemLayoutBinding(cardView, author, avatar, avatarContainer, category, comment,
                containerRight, containerTag, date, dateFrom, editMyPost, from, cardView, mainTitle, poolStatus,
                poolStatusEss, poolStatusRec, poolStatusTop, poster, posterContainer, rate, share, subTitle,
                topicTag, topicTagSingleline, userInfo, userOrgImage);
    }

    /** Finds a child of the inflated item, failing like a generated view binding when it is missing. */
    private static <T extends View> T requireView(View root, int id) {
        // Every view listed in createViewBinding is required, so a layout missing any one of them
        // fails at row creation with that view's resource name.
        T found = root.findViewById(id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }
}
