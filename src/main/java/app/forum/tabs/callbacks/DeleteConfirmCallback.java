/*
 * Runs when the user confirms deleting one of their comments. It sends a delete request for the
 * item's comment id through AppUtils2.subscribeOnIoObserveMain and gives it a result handler and
 * an error handler. The row is found again only when the answer arrives. Success removes it, while
 * an unsuccessful answer or an error shows the network toast.
 */
package app.forum.tabs.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.DeleteCommentsParam;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;

import app.bootstrap.AppUtils2;
import app.sport.util.SportUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The confirmed delete of one of the user's comments: asks the server to delete it, then takes
 * its row out of the list; a failure shows a toast and keeps the row.
 */
public final class DeleteConfirmCallback implements Function0<Unit> {
    public final MyCommentAdapter adapter;
    public final MyCommentResult.DataBean item;
    public final ViewBindingViewHolder<?> holder;
    public final FragmentActivity activity;

    public DeleteConfirmCallback(MyCommentAdapter adapter, MyCommentResult.DataBean item,
            ViewBindingViewHolder<?> holder, FragmentActivity activity) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        String commentId = item.getComment() == null ? null : item.getComment().getCommentId();
        AppUtils2.subscribeOnIoObserveMain(AppUtils2.createBbsService().deleteComment(new DeleteCommentsParam(commentId)),
                result -> {
                    // Looked up when the answer arrives, not when the delete was confirmed, since
                    // rows may have moved since then; -1 means the item is no longer in the list.
                    int position = adapter.getData().indexOf(item);
                    // A success whose row is already gone does nothing; only an unsuccessful
                    // answer reaches the toast branch.
                    if (result.isSuccess() && position >= 0) {
                        adapter.remove(position);
                    } else if (!result.isSuccess()) {
                        SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_network_error);
                    }
                    return Unit.INSTANCE;
                },
                error -> {
                    // A request error shows the same toast as an unsuccessful answer, and the row
                    // stays.
                    SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_network_error);
                    return Unit.INSTANCE;
                });
        // Returns at once; the outcome comes later through the two handlers above.
        return Unit.INSTANCE;
    }
}
