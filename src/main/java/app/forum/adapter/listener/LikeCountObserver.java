/*
 * Handles the server reply to a like or unlike request for one list item, updating that item's
 * like count and flag and then redrawing the adapter. The liked flag picks the direction, and the
 * new count is worked out from the number currently shown in likeView, not from the response.
 * Errors and failed likes show a toast, and the observer disposes itself on error or completion.
 */
package app.forum.adapter.listener;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import io.reactivex.observers.DisposableObserver;

public class LikeCountObserver extends DisposableObserver {
    public final boolean liked;
    public final TextView likeView;
    public final BeanContentItem item;
    public final ForumContentListAdapter adapter;

    public LikeCountObserver(ForumContentListAdapter adapter, boolean liked, TextView likeView, BeanContentItem item) {
        this.adapter = adapter;
        this.liked = liked;
        this.likeView = likeView;
        this.item = item;
    }

    @Override
    public void onNext(@NonNull Object o) {
        BaseBean baseBean = (BaseBean) o;
        if (liked) {
            if (!baseBean.isSuccess()) {
                Context context = adapter.mContext;
                GlobalUIManager.showToast(baseBean.getErrMsg(), null, null);
                return;
            }
            // A success adds one to the displayed count, so a view showing 7 stores 8.
            int likeCount = ForumContentListAdapter.parseCount(adapter, likeView) + 1;
            item.setLikeCount(likeCount);
            item.setLike(true);
        } else {
            if (!baseBean.isSuccess()) {
                return;
            }
            // Clamped at zero, so a view showing 0 stays 0 instead of going to -1. A failed unlike
            // returns silently, with no toast.
            int likeCount = Math.max(ForumContentListAdapter.parseCount(adapter, likeView) - 1, 0);
            item.setLikeCount(likeCount);
            item.setLike(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.e("ContentListAdapter", e.getMessage());
        Context context = adapter.mContext;
        GlobalUIManager.showToast(e.getMessage(), null, null);
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
