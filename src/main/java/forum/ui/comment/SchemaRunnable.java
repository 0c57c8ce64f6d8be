/*
 * Opens a schema link when run, passing the dialog's activity and the stored schema string to the
 * IUriService from ServiceManager. Both values are fixed at construction, so the runnable can be
 * handed off and run later.
 */
package forum.ui.comment;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

// 处理 schema 跳转
public class SchemaRunnable implements Runnable {

    public final ArticleCommentDialog dialog;

    public final String schema;

    public SchemaRunnable(ArticleCommentDialog dialog, String schema) {
        this.dialog = dialog;
        this.schema = schema;
    }

    @Override
    public void run() {
        ServiceManager.getService(IUriService.class).handleSchema(dialog.activity, schema);
    }
}
