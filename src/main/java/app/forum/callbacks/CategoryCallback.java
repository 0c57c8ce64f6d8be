/*
 * Handles the response to the board category request made by ForumBoardDetailActivity. On failure,
 * or when the body does not parse to a successful bean, it clears the activity's in-flight flag
 * and stops the refresh indicator. On success it parses the JSON into a BaseBean of BeanCategory.
 * It fills both the expanded header and the collapsed bar with the category name, icon and compact
 * post counts, and copies those values into each tab fragment's arguments. The refresh indicator
 * is then stopped through HideLoadingRunnable.
 */
package app.forum.callbacks;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategory;

import app.forum.style.AppUtilsKt;
import app.network.callback.DefaultResponseCallback;
import app.ui.widget.ViewUtils;
import app.network.api.ApiServiceFactory;

public class CategoryCallback extends DefaultResponseCallback {
    public final ForumBoardDetailActivity activity;
    public final String boardId;

    public CategoryCallback(ForumBoardDetailActivity activity, String boardId) {
        this.activity = activity;
        this.boardId = boardId;
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);

        // Clearing the flag lets the next pull-to-refresh in BoardRefreshListener send a new
        // request.
        this.activity.categoryRequested = false;
        this.activity.updateRefreshState(false);
        Logger.e("ForumBoardDetailActivity",
                 "requestCategory: failed, " + this.boardId + " -> " + t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // The flag is cleared before parsing, so every response, good or bad, allows a later
        // request.
        activity.categoryRequested = false;
        String body = response.body();
        // The TypeToken keeps the generic BeanCategory parameter at runtime so Gson can build the
        // nested data object; a null result falls through to the log branch below.
        final BaseBean result = (BaseBean) ApiServiceFactory.fromJson(body,
                                                                  new TypeToken<BaseBean<BeanCategory>>() {
                                                                  }.getType());
        if (result != null && result.isSuccess()) {
            final BeanCategory data = (BeanCategory) result.getData();
            final ForumBoardDetailActivity activity = this.activity;
            if (data != null) {
                String name = data.getCategory().getName();
                String coverUrl = data.getCategory().getCoverUrl();
                // Both counts are formatted once and reused for the header, the collapsed bar and
                // the fragment arguments.
                activity.totalPost = AppUtilsKt.formatCompactCount(data.getCount().getDocCount());
                activity.totalTodayPost = AppUtilsKt.formatCompactCount(data.getCount().getTodayDocCount());
                activity.topCategoryName.setText(name);
                ViewUtils.loadImage(activity, coverUrl, activity.topCategoryIcon);
                activity.topCategoryCount.setText(activity.totalPost);
                activity.topCategoryCountNew.setText(activity.totalTodayPost);
                activity.barCategoryName.setText(name);
                ViewUtils.loadImage(activity, coverUrl, activity.barCategoryIcon);
                activity.barCategoryCount.setText(activity.totalPost);
                activity.barCategoryCountNew.setText(activity.totalTodayPost);
                try {
                    // Each fragment gets its own new Bundle holding the same five values, which
                    // replaces any arguments it had before.
                    for (Fragment fragment : activity.fragments) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", activity.areaId);
                        bundle.putString("subcategory_name", activity.title);
                        bundle.putString("total_post", activity.totalPost);
                        bundle.putString("total_today_post", activity.totalTodayPost);
                        fragment.setArguments(bundle);
                    }
                } catch (Exception e) {
                }
            }
            final ViewGroup viewGroup = this.activity.mViewPager;
            if (viewGroup != null) {
                // The indicator is stopped 100 ms later on the pager's UI message queue; when the
                // pager is null it is stopped immediately instead.
                viewGroup.postDelayed(new HideLoadingRunnable(this), 100L);
            }
            else {
                this.activity.updateRefreshState(false);
            }
            return;
        }
        Logger.d("ForumBoardDetailActivity",
                 "requestCategory: null, " + this.boardId + " -> " + body);
        this.activity.updateRefreshState(false);
    }
}
