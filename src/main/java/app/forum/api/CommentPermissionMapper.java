/*
 * Decides whether a comment may be created, based on a user-detail response. When the user has an
 * account and no forbidden info, it returns the fallback observable unchanged, so the original
 * request continues. Otherwise it returns a one-item observable holding a CreateCommentResultBean
 * with an error code and a localized message. It also records the forbidden state in the shared
 * ForbiddenChecker holder.
 */
package app.forum.api;

import android.content.Context;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.base.bean.v2.CreateCommentResultBean;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserDetail;

import app.forum.support.ForbiddenChecker;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class CommentPermissionMapper implements Function {

    public final Context context;

    public final Observable fallback;

    public CommentPermissionMapper(Context context, Observable fallback) {
        this.context = context;
        this.fallback = fallback;
    }

    @Override
    public final Object apply(Object ob) {
        // Bridges the untyped Function interface to the typed overload; the input must be a
        // BaseBean.
        return apply((BaseBean) ob);
    }

    public final Observable apply(BaseBean<BeanUserDetail> t) {
        CreateCommentResultBean createCommentResultBean = null;
        Context string = context;
        final Observable fb = fallback;

        final BeanUserDetail holderDetail = t.getData();
        if (holderDetail == null) { // no user data: not authorized
            createCommentResultBean = new CreateCommentResultBean();
            // The error codes tell the cases apart: -1 for missing user data, -2 for a missing
            // account and -3 for a forbidden user.
            createCommentResultBean.setErr_no(-1);
            createCommentResultBean.setErr_msg(string.getString(R.string.forum_network_request_toast_not_authroized));
            return Observable.just(createCommentResultBean);
        } else {
            if (holderDetail.getAccount() != null) { // account present, might be forbidden
                final BeanUserDetail.ForbiddenInfoBean forbiddenInfo;
                forbiddenInfo = holderDetail.getForbiddenInfo();
                // The shared flag is written before the branch, so it is set true for a forbidden
                // user and cleared for an allowed one. The missing-data and missing-account paths
                // leave it untouched.
                ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden = forbiddenInfo != null;
                if (forbiddenInfo != null) {  // forbidden case
                    createCommentResultBean = new CreateCommentResultBean();
                    createCommentResultBean.setErr_no(-3);
                    createCommentResultBean.setErr_msg(string.getString(R.string.forum_network_request_toast_forbidden));
                    return Observable.just(createCommentResultBean);
                } else {        // allowed: continue with the original request
                    return fb;
                }
            } else { // no account: not authorized
                createCommentResultBean = new CreateCommentResultBean();
                createCommentResultBean.setErr_no(-2);
                createCommentResultBean.setErr_msg(string.getString(R.string.forum_network_request_toast_not_authroized));
                return Observable.just(createCommentResultBean);
            }
        }
    }
}
