/*
 * Receives the result of an action on a post and updates the detail screen to match. On success,
 * the action type's ordinal decides whether to broadcast an ArticleDeleteBean, close the page or
 * reload the content. After that, it always schedules an ActionToastTask one second later, whether
 * the action succeeded or failed. Nothing happens at all once the activity is destroyed or
 * finishing.
 */
package app.forum.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.forum.api.ActionResultListener;
import app.forum.bean.ArticleDeleteBean;
import org.greenrobot.eventbus.EventBus;

public final class ArticleActionCallback implements ActionResultListener {
    public final void onResult(boolean successful) {
        ArticleDetailActivity activity = this.activity;
        BeanAction action = this.action;
        BeanContentItem item = this.item;
        // Skipping a dying activity avoids calling finish, webView or loadArticleDetail on a page
        // that is already going away.
        if (!activity.isDestroyed() && !activity.isFinishing()) {

            Context ctx = activity.getApplicationContext();

            BeanAction.Action type = action.getType();
            if (successful) {
                switch (type.ordinal()) {
                    case 6:
                        EventBus.getDefault().post(new ArticleDeleteBean(item.getContent().getItemId()));
                        activity.finish();
                        break;
                    case 10:
                        // a blocked post leaves the lists and its page closes, as a deleted one
                        EventBus.getDefault().post(new ArticleDeleteBean(item.getContent().getItemId()));
                        activity.finish();
                        break;
                    // Ordinal 11 removes the item from lists through the event, but leaves this
                    // page open.
                    case 11:
                        EventBus.getDefault().post(new ArticleDeleteBean(item.getContent().getItemId()));
                        break;
                    default:
                        // Other successful actions refresh the page only when they are admin
                        // actions: the web view reloads and the detail is fetched again by item
                        // id.
                        if (action.isAdmin()) {
                            activity.webView.reload();
                            activity.loadArticleDetail(item.getContent().getItemId());
                        }
                }
            }

            // 延迟显示操作结果提示
            Context appContext = ctx.getApplicationContext();

            // The toast task gets the application context, so it keeps no reference to an activity
            // that may finish before the toast shows.
            ArticleDetailActivity.handler.postDelayed(new ActionToastTask(appContext, type, successful), 1000L);
        }
    }

    public ArticleActionCallback(@NonNull ArticleDetailActivity activity, @NonNull BeanAction action, @NonNull BeanContentItem item) {
        this.activity = activity;
        this.action = action;
        this.item = item;
    }

    @NonNull
    public final ArticleDetailActivity activity;

    @NonNull
    public final BeanAction action;
    @NonNull
    public final BeanContentItem item;
}
