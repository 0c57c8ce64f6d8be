/*
 * Receives the outcome of posting a reply comment and updates the reply activity that the
 * CommentSubmitListener points to. A stream error and a result with a non-zero err_no both count
 * as failure. An err_no of 0 counts as success: the web page is notified through the JS bridge,
 * the draft's images, media and mentions are cleared, and the comment dialog reference is dropped.
 * Every path passes the request type, comment type, cache key, target name and imageUris to
 * onReplyDataLoaded with a success flag. The result paths make that call only when the result
 * carries data.
 */
package app.forum.callbacks;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.google.gson.Gson;
import com.quasavex.assistant.forum.ui.CommentSubmitListener;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forum.support.JsLoadUrlResultLogger;
import app.forum.support.reply.ReplyAttachment;
import app.sport.util.SportUtils;
import io.reactivex.observers.DisposableObserver;

public class ReplyCommentObserver extends DisposableObserver {
    public final CommentSubmitListener replyTask;
    public final String content;

    public ReplyCommentObserver(CommentSubmitListener replyTask, String content) {
        this.replyTask = replyTask;
        this.content = content;
    }

    @Override
    public void onComplete() {
        Logger.d("ReplyBaseActivity", "onComplete()");
        // Completion only hides loading; onNext or onError decides what the user sees.
        replyTask.activity.hideLoading();
    }

    @Override
    public void onError(@NonNull Throwable th) {
        // pendingFlag is reset in both onError and onNext, so it is false once any response or
        // error arrives.
        replyTask.activity.pendingFlag = false;
        Logger.d("ReplyBaseActivity", "onError(): " + th.getLocalizedMessage());
        replyTask.activity.hideLoading();
        SportUtils.showToastResource(replyTask.activity.getApplicationContext(), R.string.send_comment_failed);
        replyTask.activity.onRefreshFinished(false);
        if (replyTask.attachments != null) {
            for (ReplyAttachment attachment : replyTask.attachments) {
                // The attachment URLs are appended to imageUris, which onReplyDataLoaded then
                // receives with success false and empty strings for the last two values.
                replyTask.activity.imageUris.add(attachment.url);
            }
        }

        replyTask.activity.onReplyDataLoaded(replyTask.requestType, replyTask.commentType,
                                           replyTask.cacheKey, replyTask.targetName,
                                           replyTask.activity.imageUris, false, "", "");
    }

    @Override
    public void onNext(@NonNull Object obj) {
        CreateCommentResultBean createCommentResultBean = (CreateCommentResultBean) obj;
        replyTask.activity.pendingFlag = false;
        // Because imageUris is cleared first, after this loop it holds exactly this task's
        // attachment URLs, in order; a null attachments list leaves it empty.
        replyTask.activity.imageUris.clear();
        if (replyTask.attachments != null) {
            for (ReplyAttachment attachment : replyTask.attachments) {
                replyTask.activity.imageUris.add(attachment.url);
            }
        }

        // A non-zero err_no means the server rejected the comment even though the call itself
        // returned a result; its err_msg is shown as the toast.
        if (createCommentResultBean.getErr_no() != 0) {
            replyTask.activity.getApplicationContext();
            GlobalUIManager.showToast(createCommentResultBean.getErr_msg(), null, null);
            replyTask.activity.hideLoading();
            ArticleCommentDialog commentDialog = replyTask.activity.commentDialog;
            Logger.d("ArticleCommentDialog", "show");
            // This branch relies on commentDialog still being set, and only the success branch
            // below clears it; the dialog is shown again on its own activity.
            commentDialog.show(commentDialog.activity);
            replyTask.activity.onRefreshFinished(false);
            if (createCommentResultBean.getData() != null) {
                // The returned item id is passed even here, together with success false.
                replyTask.activity.onReplyDataLoaded(replyTask.requestType, replyTask.commentType,
                                                   replyTask.cacheKey, replyTask.targetName,
                                                   replyTask.activity.imageUris, false, "",
                                                   createCommentResultBean.getData().getItem_id());
            }
        }
        else {
            // The web page is notified before the activity's draft state, meaning its selected
            // images, media attachments and mention info, is reset for the next reply.
            generateReplyTask();
            replyTask.activity.selectedImages.clear();
            replyTask.activity.mediaAttachments = null;
            replyTask.activity.mentionInfo = null;
            replyTask.activity.onRefreshFinished(true);
            if (createCommentResultBean.getData() != null) {
                replyTask.activity.onReplyDataLoaded(replyTask.requestType, replyTask.commentType,
                                                   replyTask.cacheKey, replyTask.targetName,
                                                   replyTask.activity.imageUris, true, "",
                                                   createCommentResultBean.getData().getItem_id());
            }
            // Only the success branch drops the dialog reference; the error branch above keeps it
            // and shows it again.
            replyTask.activity.commentDialog = null;
        }
    }

    // Notifies the web page of the posted comment
    private void generateReplyTask() {
        WebView view = replyTask.activity.webView;
        CreateCommentParamBean createCommentParamBean = new CreateCommentParamBean();
        CreateCommentParamBean.CommentBean commentBean = new CreateCommentParamBean.CommentBean();
        // The event payload uses the comment type as item_type and the task's cacheKey as item_id,
        // along with the submitted text.
        commentBean.setItem_type(replyTask.commentType);
        commentBean.setItem_id(replyTask.cacheKey);
        commentBean.setContent(content);

        if (replyTask.attachments != null && !replyTask.attachments.isEmpty()) {
            ArrayList<CreateCommentParamBean.CommentBean.RecListBean> arrayList = new ArrayList<>();
            for (int i = 0; i < replyTask.attachments.size(); i++) {
                CreateCommentParamBean.CommentBean.RecListBean recListBean = new CreateCommentParamBean.CommentBean.RecListBean();
                // Each attachment becomes one rec_list entry with file_type 2 that holds its
                // uploaded URL; when there are no attachments, rec_list is left unset.
                recListBean.setFile_type(2);
                CreateCommentParamBean.CommentBean.RecListBean.ImageBean imageBean = new CreateCommentParamBean.CommentBean.RecListBean.ImageBean();
                imageBean.setUrl(replyTask.attachments.get(i).url);
                recListBean.setImage(imageBean);
                arrayList.add(recListBean);
            }
            commentBean.setRec_list(arrayList);
        }

        createCommentParamBean.setComment(commentBean);
        JSONObject jSONObject = null;
        try {
            // Gson writes the comment bean to a JSON string, which is parsed into a JSONObject for
            // the bridge; if that parse fails, the trace is printed and null is passed as the
            // event data.
            jSONObject = new JSONObject(new Gson().toJson(createCommentParamBean.getComment()));
        }
        catch (JSONException e2) {
            e2.printStackTrace();
        }

        // The page receives the event named content.replyComplete, and the result of the bridge
        // call goes to JsLoadUrlResultLogger.
        JsbridgeEventHelper.INSTANCE.sendEvent("content.replyComplete", jSONObject, view, JsLoadUrlResultLogger.INSTANCE);
    }
}
