/*
 * Handles the topic request on the forum home screen. A successful response with a non-empty
 * BeanTopicItem list is stored in the fragment's topicItems holder. The fragment then refreshes
 * its content through applyContentData. Null, failed or empty responses and network failures only
 * write log entries, leaving any topics already shown in place.
 */
package app.forum.tabs.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;

import java.util.List;

import app.network.callback.DefaultResponseCallback;
import app.network.api.ApiServiceFactory;

public class ForumTopicCallback extends DefaultResponseCallback {
    public final ForumTabHomeFragment fragment;

    public ForumTopicCallback(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        BaseBean bean = (BaseBean) ApiServiceFactory.fromJson(response.body(), new TypeToken<BaseBean<List<BeanTopicItem>>>() {
        }.getType());
        if (bean != null && bean.isSuccess()) {
            List<BeanTopicItem> topicItems = (List) bean.getData();
            if (topicItems != null && !topicItems.isEmpty()) {
                this.fragment.topicItems.setData(topicItems);
                // Runs only after topicItems holds the new list. The remaining arguments are fixed
                // at false, true and null.
                ForumTabHomeFragment.applyContentData(this.fragment, false, true, null);
            } else {
                Logger.d("ForumHomeFragment", "requestTopicData: data null or empty");
            }
        } else {
            Logger.d("ForumHomeFragment", "requestTopicData: null bean or failed");
        }
    }
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        // A failure is logged with the throwable's message, and nothing in the fragment changes.
        Logger.e("ForumHomeFragment", new StringBuilder("requestTopicData: failed, ").append(t.getMessage()).toString());
    }
}
