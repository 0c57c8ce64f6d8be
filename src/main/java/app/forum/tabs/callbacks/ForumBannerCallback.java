/*
 * Handles the banner request on the forum home screen and fills the fragment's banner from the
 * response. The fragment's bannerResources list is shared state. A successful non-empty response
 * replaces its contents and rebinds the banner. A failure or an empty result hides the banner only
 * while that list is still empty, so banners already shown stay up.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.network.callback.DefaultResponseCallback;
import app.network.api.ApiServiceFactory;

public class ForumBannerCallback extends DefaultResponseCallback {
    public final ForumTabHomeFragment fragment;

    public ForumBannerCallback(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("ForumHomeFragment", t.getMessage());
        if (this.fragment.bannerResources.isEmpty()) {
            ForumTabHomeFragment.setBannerVisible(this.fragment, false);
        }
    }
    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // The body is parsed as a BaseBean wrapping a list of BeanResource. A null or unsuccessful
        // bean leaves the banner and its visibility untouched.
        BaseBean bean = (BaseBean) ApiServiceFactory.fromJson(response.body(), new TypeToken<BaseBean<List<BeanResource>>>() {
        }.getType());
        if (bean != null && bean.isSuccess()) {
            List<BeanResource> resources = (List) bean.getData();
            if (resources == null || resources.isEmpty()) {
                if(this.fragment.bannerResources.isEmpty()) {
                    ForumTabHomeFragment.setBannerVisible(this.fragment, false);
                }
                return;
            }
            ForumTabHomeFragment.setBannerVisible(this.fragment, true);
            // Clearing and then refilling keeps the list instance the fragment holds, so code
            // referring to bannerResources sees the new data.
            this.fragment.bannerResources.clear();
            this.fragment.bannerResources.addAll(resources);
            ForumTabHomeFragment fragment = this.fragment;
            BGABanner banner = fragment.banner;
            List<BeanResource> models = fragment.bannerResources;
            Objects.requireNonNull(banner);
            // One page per resource.
            banner.setData(R.layout.forum_banner_header_item, models, null);
            // Auto-play is enabled only for two or more pages, so a single banner stays still;
            // startAutoPlay is called either way.
            fragment.banner.setAutoPlayAble(fragment.bannerResources.size() > 1);
            fragment.banner.startAutoPlay();
        }
    }
}
