/*
 * Parses the string response with Gson into a list of topic items. Only when parsing worked, the
 * bean reports success and it carries data does it store that list in the fragment's topicItems
 * and ask the fragment to rebuild its list. Any other answer leaves the fragment as it was.
 */
package app.core.common.forum.ui.listener;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;

import app.network.api.ApiServiceFactory;
import app.network.callback.DefaultResponseCallback;

import java.util.List;

/**
 * The hot topics answer becomes the header of the trends list.
 */
public final class HotTopicsCallback extends DefaultResponseCallback {
    public final ForumTabTrendFragment fragment;

    public HotTopicsCallback(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // BeanTopicItem objects inside BaseBean rather than plain maps.
        BaseBean<List<BeanTopicItem>> bean = ApiServiceFactory.fromJson(response.body(),
                new TypeToken<BaseBean<List<BeanTopicItem>>>() { }.getType());
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            return;
        }
        fragment.topicItems.setData(bean.getData());
        ForumTabTrendFragment.applyListData(fragment, false, true, null);
    }
}
