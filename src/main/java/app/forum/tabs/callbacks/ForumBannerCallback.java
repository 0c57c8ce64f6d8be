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

/**
 * Loads forum banner resources. Earlier banners are kept when a request fails or returns nothing.
 */
public class ForumBannerCallback extends DefaultResponseCallback {
    public final ForumTabHomeFragment fragment;

    public ForumBannerCallback(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e("ForumHomeFragment", t.getMessage());
        // Hides the banner only if nothing was loaded before.
        if (this.fragment.bannerResources.isEmpty()) {
            ForumTabHomeFragment.setBannerVisible(this.fragment, false);
        }
    }
    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        BaseBean bean = (BaseBean) ApiServiceFactory.fromJson(response.body(), new TypeToken<BaseBean<List<BeanResource>>>() {
        }.getType());
        // A null or unsuccessful bean leaves the banner untouched.
        if (bean != null && bean.isSuccess()) {
            List<BeanResource> resources = (List) bean.getData();
            if (resources == null || resources.isEmpty()) {
                if(this.fragment.bannerResources.isEmpty()) {
                    ForumTabHomeFragment.setBannerVisible(this.fragment, false);
                }
                return;
            }
            // Non-empty data replaces all previous resources rather than appending to them.
            ForumTabHomeFragment.setBannerVisible(this.fragment, true);
            this.fragment.bannerResources.clear();
            this.fragment.bannerResources.addAll(resources);
            ForumTabHomeFragment fragment = this.fragment;
            BGABanner banner = fragment.banner;
            List<BeanResource> models = fragment.bannerResources;
            Objects.requireNonNull(banner);
            // One page per resource; in loop mode fewer than three pages get extra copies
            banner.d_3 = new ArrayList<>();
            ArrayList<String> tips;
            if (models == null) {
                models = new ArrayList<>();
                tips = new ArrayList<>();
            } else {
                tips = null;
            }
            // Inflates one banner view per resource.
            for (int index = 0; index < models.size(); index++) {
                banner.d_3.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
            }
            if (banner.l && banner.d_3.size() < 3) {
                ArrayList hackyViews = new ArrayList<>(banner.d_3);
                banner.c = hackyViews;
                hackyViews.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
                if (banner.c.size() == 2) {
                    banner.c.add(View.inflate(banner.getContext(), R.layout.forum_banner_header_item, null));
                }
            }
            banner.c(banner.d_3, models, tips);
            // A single banner does not auto-play.
            fragment.banner.setAutoPlayAble(fragment.bannerResources.size() > 1);
            fragment.banner.d();
        }
    }
}
