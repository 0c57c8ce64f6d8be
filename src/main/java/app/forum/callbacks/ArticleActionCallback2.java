/*
 * Lets code that expects a Kotlin Function0 trigger an admin action on an article: the three
 * fields are fixed at construction, and each invocation runs performAdminAction with them.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call that hands the captured action and content item to the activity when invoked.
 */
public class ArticleActionCallback2 implements Function0<Unit> {
    public final ArticleDetailActivity activity;
    public final BeanAction action;
    public final BeanContentItem item;

    public ArticleActionCallback2(ArticleDetailActivity articleDetailActivity, BeanAction beanAction, BeanContentItem beanContentItem) {
        this.activity = articleDetailActivity;
        this.action = beanAction;
        this.item = beanContentItem;
    }

    @Override
    public Unit invoke() {
        this.activity.performAdminAction(this.action, this.item);
        // Function0<Unit> must return a value, and Unit.INSTANCE is Kotlin's single no-result
        // object.
        return Unit.INSTANCE;
    }
}
