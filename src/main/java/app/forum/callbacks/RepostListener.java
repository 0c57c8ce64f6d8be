/*
 * Handles a choice in the report dialog for the current article. It shows loading and logs a
 * report event whose reason comes from the chosen reportId. It then sends a tip-off request with
 * the article's id, its type and the reportId, and dismisses the dialog without waiting for the
 * reply; ReportObserver receives the outcome.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistat.tracker.TrackData;

import app.bootstrap.AppUtils2;
import app.forum.style.AppUtilsKt;

public final class RepostListener implements RepostDialogFragment.ItemSelectListener {
    @Override
    public final void onItemSelected(@NonNull RepostDialogFragment.ReportItem item) {
        ArticleDetailActivity activity = this.activity;
        DialogFragment dialog = this.dialog;
        activity.showLoading();

        TrackData data = activity.getTrackData();
        data.setGroupId(activity.articleInfo.id);
        data.setGroupTypePost();

        // 举报类型对应的埋点原因
        String reason;
        // reportIds 2 to 6 map to named reasons; for example, 4 gives "plagiarize". Any other id,
        // including 1, is logged as "low_quality".
        switch (item.reportId) {
            case 2:
                reason = "ad";
                break;
            case 3:
                reason = "pornographic";
                break;
            case 4:
                reason = "plagiarize";
                break;
            case 5:
                reason = "not_real";
                break;
            case 6:
                reason = "illegal";
                break;
            default:
                reason = "low_quality";
                break;
        }
        data.bundle.putString("report_reason", reason);
        activity.trackEvent("report", data.toBundle());

        ArticleInfo rep = activity.articleInfo;
        String articleId = rep.id;
        int articleType = rep.type;
        // The server receives the raw reportId as the tip-off type, not the reason string used for
        // tracking.
        TipOffParamBean paramBean = new TipOffParamBean();
        TipOffParamBean.TipoffBean tipoffBean = new TipOffParamBean.TipoffBean();
        tipoffBean.setItemId(articleId);
        tipoffBean.setItemType(articleType);
        tipoffBean.setTipoffType(item.reportId);
        paramBean.setTipoff(tipoffBean);

        AppUtilsKt.subscribeAsync(AppUtils2.createBbsService().tipOffCreate(AppInfo.getInstatnce().getAid(), paramBean), new ReportObserver(activity));
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }

    public RepostListener(@NonNull ArticleDetailActivity activity, @NonNull RepostDialogFragment dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @NonNull
    public final ArticleDetailActivity activity;
    @NonNull
    public final RepostDialogFragment dialog;
}
