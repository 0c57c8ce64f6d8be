/*
 * On click, invokes a DeleteCommentConfirmAction for the captured comment item, adapter and view
 * holder. It does so only when the item has a non-empty comment id and the adapter's fragment is
 * still attached to an activity.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bootstrap.AppUtils2;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;

public final class CommentDetailClickListener implements android.view.View.OnClickListener {

  public final MyCommentResult.DataBean dataBean;

  public final MyCommentAdapter adapter;

  public final ViewBindingViewHolder holder;

  public CommentDetailClickListener(MyCommentResult.DataBean dataBean, MyCommentAdapter adapter, ViewBindingViewHolder holder) {
    this.dataBean = dataBean;
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override()
  public final void onClick(View it) {
    MyCommentResult.DataBean dataBean = this.dataBean;
    MyCommentAdapter adapter = this.adapter;
    ViewBindingViewHolder holder = this.holder;
    MyCommentResult.DataBean.CommentBean comment = dataBean.getComment();
    String commentId = comment == null ? null : comment.getCommentId();
    // A missing comment or an empty id does nothing, and so does a fragment with no activity.
    if (commentId != null && commentId.length() != 0) {
      FragmentActivity activity = adapter.fragment.getActivity();
      if (activity != null) {
        new DeleteCommentConfirmAction(adapter, dataBean, holder).invoke(activity);
      }
    }
  }
}
