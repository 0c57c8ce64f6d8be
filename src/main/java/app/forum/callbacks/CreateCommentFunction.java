/*
 * Builds and sends a create-comment request as an RxJava mapping step. The item type, id and text
 * are fixed at construction, and the list of image URLs arrives as the upstream value. apply turns
 * each URL into its own attachment entry and attaches the comment to the request body. It returns
 * whatever the forum service's commentCreate returns, with the app id as the first argument, so
 * the chain continues with that result.
 */
package app.forum.callbacks;

import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentParamBean;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppUtils2;
import io.reactivex.functions.Function;

public final class CreateCommentFunction implements Function {
    public final int itemType;
    public final String itemId;
    public final String content;
    @Override
    public final Object apply(Object obj) {
        int i = 0;
        int type = this.itemType;
        String id = this.itemId;
        String text = this.content;
        // The upstream value must be an ArrayList of URL strings. A null or empty list means a
        // text-only comment with rec_list left unset.
        List list = (ArrayList) obj;
        int noValue = ReplyBaseActivity.NO_VALUE;

        CreateCommentParamBean createCommentParamBean = new CreateCommentParamBean();
        CreateCommentParamBean.CommentBean commentBean = new CreateCommentParamBean.CommentBean();
        commentBean.setItem_type(type);
        commentBean.setItem_id(id);
        commentBean.setContent(text);
        if (!(list == null || list.isEmpty())) {
            ArrayList arrayList = new ArrayList();
            while (i < list.size()) {
                CreateCommentParamBean.CommentBean.RecListBean recListBean = new CreateCommentParamBean.CommentBean.RecListBean();
                // Every attachment gets file type 2 and carries only an image URL, in input order;
                // for example, two URLs give two entries.
                recListBean.setFile_type(2);
                CreateCommentParamBean.CommentBean.RecListBean.ImageBean imageBean = new CreateCommentParamBean.CommentBean.RecListBean.ImageBean();
                imageBean.setUrl((String) list.get(i));
                recListBean.setImage(imageBean);
                arrayList.add(recListBean);
                i++;
            }
            commentBean.setRec_list(arrayList);
        }
        createCommentParamBean.setComment(commentBean);
        return AppUtils2.createBbsService().commentCreate(AppInfo.getInstatnce().getAid(), createCommentParamBean);
    }

    public CreateCommentFunction(int itemType, String itemId, String content) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.content = content;
    }
}
