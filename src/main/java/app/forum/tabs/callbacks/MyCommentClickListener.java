/*
 * Opens the post that a comment in the user's comment list belongs to. On click it builds an
 * ArticleInfo from the item's root post and root author. It then sends a click tracking event
 * marked with whether that author is the current user, and opens the article through ArticleOpener
 * with the fragment's activity. Nothing happens without an activity or a non-empty root item id.
 * Any Throwable raised while building or opening is caught and not rethrown.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.forum.support.ArticleOpener;
import app.forum.url.ForumUrls;
import app.bootstrap.UserSession;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Objects;
import kotlin.ResultKt;

public final class MyCommentClickListener implements android.view.View.OnClickListener {

  public final MyCommentAdapter adapter;

  public final MyCommentResult.DataBean dataBean;

  public final ViewBindingViewHolder holder;

  public MyCommentClickListener(MyCommentAdapter adapter, MyCommentResult.DataBean dataBean, ViewBindingViewHolder holder) {
    this.adapter = adapter;
    this.dataBean = dataBean;
    this.holder = holder;
  }

  @Override()
  public final void onClick(View it) {
    MyCommentAdapter adapter = this.adapter;
    MyCommentResult.DataBean dataBean = this.dataBean;
    ViewBindingViewHolder holder = this.holder;
    FragmentActivity activity = adapter.fragment.getActivity();
    if (activity != null) {
      // The position is read at click time and stored in info.category.
      int adapterPosition = holder.getAdapterPosition();
      try {
        // A missing root or an empty item id ends the click without tracking or opening.
        if (dataBean.getRoot() != null) {
          MyCommentResult.DataBean.RootBean root = dataBean.getRoot();
          String itemId = root == null ? null : root.getItemId();
          if (itemId != null && itemId.length() != 0) {
            ArticleInfo info = new ArticleInfo();
            info.id = itemId;
            MyCommentResult.DataBean.RootBean typeRoot = dataBean.getRoot();
            // 缺省帖子类型为 2
            long itemType = 2L;
            if (typeRoot != null) {
              Long rootItemType = typeRoot.getItemType();
              if (rootItemType != null) {
                itemType = rootItemType;
              }
            }
            // The Long item type is narrowed to int: a type of 5 stays 5, and a missing type keeps
            // the default of 2.
            info.type = (int) itemType;
            info.schema = ForumUrls.postUrl(itemId);
            MyCommentResult.DataBean.RootBean titleRoot = dataBean.getRoot();
            info.title = titleRoot == null ? null : titleRoot.getName();
            MyCommentResult.DataBean.RootBean abstractRoot = dataBean.getRoot();
            info.summary = abstractRoot == null ? null : abstractRoot.getAbstractX();
            MyCommentResult.DataBean.RootUserBean rootUser = dataBean.getRootUser();
            info.authorName = rootUser == null ? null : rootUser.getName();
            MyCommentResult.DataBean.RootUserBean authorUser = dataBean.getRootUser();
            info.authorId = authorUser == null ? null : authorUser.getUserId();
            // Collect count and the top flag are set to fixed values rather than read from the
            // item.
            info.collectCount = 0;
            info.category = adapterPosition;
            info.isTop = false;
            TrackData data = new TrackData();
            data.bundle.putString("tab_name", "mine");
            MyCommentResult.DataBean.RootUserBean selfUser = dataBean.getRootUser();
            // Objects.equals treats two null ids as equal, so a missing root author counts as self
            // when the session user id is also null.
            data.setIsSelf(Objects.equals(selfUser == null ? null : selfUser.getUserId(),
                UserSession.getUserId()));
            data.setGroupTypePost();
            data.setGroupId(itemId);
            MyCommentResult.DataBean.RootBean trackRoot = dataBean.getRoot();
            data.setGroupTitle(trackRoot == null ? null : trackRoot.getName());
            MyCommentResult.DataBean.RootUserBean trackUser = dataBean.getRootUser();
            data.setAuthorId(trackUser != null ? trackUser.getUserId() : null);
            // The click event is sent before the article opens, so it is recorded even if opening
            // throws.
            data.sendClickEvent();
            ArticleOpener.openArticle(activity, info);
          }
        }
      } catch (Throwable throwable) {
        ResultKt.createFailure(throwable);
      }
    }
  }
}
