package app.forum.tabs.callbacks;

import android.widget.TextView;

import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.bean.forum.BaseBean;

import io.reactivex.observers.DisposableObserver;

/**
 * The answer to a like or unlike from the My Posts list: on success the post's like state and
 * count change by one and its row is bound again; failures leave the row as it was.
 */
public final class MyPostLikeResultCallback extends DisposableObserver<BaseBean<Object>> {
    public final boolean like;
    public final MyPostAdapter adapter;
    public final TextView likeView;
    public final MyPostResult.DataBean data;
    public final int position;

    public MyPostLikeResultCallback(boolean like, MyPostAdapter adapter, TextView likeView, MyPostResult.DataBean data, int position) {
        this.like = like;
        this.adapter = adapter;
        this.likeView = likeView;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onNext(BaseBean<Object> result) {
        MyPostResult.DataBean.InteractStatusBean status = data.getInteractStatus();
        if (!result.isSuccess() || status == null) {
            return;
        }
        long count = status.getLikeCount() == null ? 0L : status.getLikeCount();
        status.setIsLike(like);
        status.setLikeCount(Math.max(0L, count + (like ? 1 : -1)));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
