/*
 * Click handler for the edit button of a post in the user's own list. It takes the post's item id
 * and returns when the content or id is missing or empty. Otherwise it asks the IUriService from
 * ServiceManager to handle the edit-post url that UrlConfig builds for that id with the "mine"
 * source, using the card's context.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;

import app.config.url.UrlConfig;

/**
 * The edit button of one's own post: opens the post editor for it.
 */
public final class EditPostClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean data;
    public final ForumRecommendListItemLayoutBinding binding;

    public EditPostClickListener(MyPostAdapter adapter, MyPostResult.DataBean data, ForumRecommendListItemLayoutBinding binding) {
        this.adapter = adapter;
        this.data = data;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        MyPostResult.DataBean.ContentBean content = data.getContent();
        String itemId = content == null ? null : content.getItemId();
        // An empty id is treated like a missing one, so no editor url is built without a post to
        // edit.
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        ServiceManager.getService(IUriService.class).handleSchema(binding.getRoot().getContext(),
                UrlConfig.buildEditPostUrl("mine", itemId));
    }
}
