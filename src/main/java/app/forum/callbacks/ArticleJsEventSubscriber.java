package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;

//js事件监听
public final class ArticleJsEventSubscriber implements JsEventSubscriber {
    @Override
    public final void onReceiveJsEvent(Js2NativeEvent it) {
        ArticleDetailActivity activity = this.activity;

        XReadableMap rep = it.getParams();
        // Only a didFinishLoad event with a true value counts. The article must also be present
        // and marked top before reportViewOnce runs.
        if (rep != null && rep.get("didFinishLoad").asBoolean()) {
            ArticleInfo info = activity.articleInfo;
            if (info != null && info.isTop) {
                activity.reportViewOnce();
            }
        }
    }

    public ArticleJsEventSubscriber(@NonNull ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final ArticleDetailActivity activity;

}
