/*
 * Opens the detail page of the captured comment through the adapter's URI service. It builds a
 * default URL from a host chosen by the test mode settings and a path holding the comment id. It
 * uses the configured forum_comment_detail URL instead, with its {comment_id} placeholder filled
 * in, unless that configuration equals the fixed address checked below.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult;

import app.bootstrap.TestModeManager;
import app.config.url.UrlConfig;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Objects;

public final class CommentLinkClickListener implements android.view.View.OnClickListener {

  public final MyCommentResult.DataBean dataBean;

  public final MyCommentAdapter adapter;

  public CommentLinkClickListener(MyCommentResult.DataBean dataBean,
                                  MyCommentAdapter adapter) {
    this.dataBean = dataBean;
    this.adapter = adapter;
  }

  @Override()
  public final void onClick(View it) {
    MyCommentResult.DataBean dataBean = this.dataBean;
    MyCommentAdapter adapter = this.adapter;
    MyCommentResult.DataBean.CommentBean comment = dataBean.getComment();
    if (comment != null) {
      String commentId = comment.getCommentId();
      if (commentId != null) {
        IUriService uriService = adapter.uriService;
        FragmentActivity activity = adapter.fragment.getActivity();
        // The test host is used only when neither online nor pre-release mode is active.
        String host = !TestModeManager.isOnlineMode() && !TestModeManager.isPreReleaseMode()
            ? "https://forum-test.example"
            : "https://forum.example";
        // For comment id 42 the path is /hybrid/comment/42?origin=1; Locale.US keeps the
        // formatting independent of the device locale.
        String path = String.format(Locale.US, "/hybrid/comment/%s?origin=1", commentId);
        String defaultUrl = host + path;
        // 配置了评论详情地址时优先使用配置
        String configUrl = UrlConfig.getUrl("forum_comment_detail");
        String configuredUrl;
        // When the configured value equals the fixed address compared here, it is discarded and
        // the default URL is opened.
        if (Objects.equals(configUrl, "https://web.example/update")) {
          configuredUrl = null;
        } else {
          // The placeholder match ignores case, so {COMMENT_ID} is replaced too.
          configuredUrl = StringsKt.replace(configUrl, "{comment_id}", commentId, true);
        }
        uriService.handleSchema(activity, configuredUrl != null ? configuredUrl : defaultUrl);
      }
    }
  }
}
