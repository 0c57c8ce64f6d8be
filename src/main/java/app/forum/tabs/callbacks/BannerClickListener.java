/*
 * Handles taps on home-page banner items. It first checks the network and the banner's URL, then
 * reports a click event the first time each banner is tapped. After that it either posts an
 * ArticleClickBean on the default EventBus for post links or hands the URL to the IUriService
 * router. The fragment supplies the banner list size and the reporting method, and the set of
 * already-clicked banners lives as long as this listener.
 */
package app.forum.tabs.callbacks;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.bean.ArticleClickBean;
import app.network.util.NetworkUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 首页 banner 点击
public class BannerClickListener implements BGABanner.Delegate<RelativeLayout, BeanResource> {
    /**
     * Banners already reported during this listener's lifetime; membership uses BeanResource
     * equality, so a tap on an equal resource is not reported again.
     */
    public final Set<BeanResource> clickedBanners;
    public final ForumTabHomeFragment fragment;

    public BannerClickListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
        this.clickedBanners = new HashSet<>();
    }

    @Override
    public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, @Nullable BeanResource model, int position) {
        // Without a network only a toast is shown: no event is reported and nothing is opened.
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.getActivity();
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        // A null model or an empty URL has nowhere to go, so it is only logged.
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            Logger.d("ForumHomeFragment", "onBannerItemClick: " + model);
            return;
        }

        Logger.d("ForumHomeFragment", "onBannerItemClick: url = " + model.getUrl());

        if (!clickedBanners.contains(model)) {
            TrackData imc_or_click_Data = new TrackData();
            imc_or_click_Data.bundle.putString("category_name", "homepage");
            imc_or_click_Data.bundle.putString("tab_name", "forum");
            imc_or_click_Data.setGroupId(model.getId());
            imc_or_click_Data.bundle.putString("app_id",
                    ServiceManager.getService(AppInfoProvider.class).getAid());
            imc_or_click_Data.bundle.putString("or_id", "232");
            imc_or_click_Data.bundle.putString("asset_id", model.getId());
            imc_or_click_Data.bundle.putString("banner_name", model.getName());
            // Position is zero-based, so the first banner reports number 1.
            imc_or_click_Data.bundle.putInt("number", position + 1);
            imc_or_click_Data.bundle.putInt("total_number", fragment.bannerResources.size());
            imc_or_click_Data.bundle.putString("business_id", "264482");
            fragment.reportEvent("imc_or_click", imc_or_click_Data.toBundle());

            clickedBanners.add(model);
        }

        // 帖子链接直接打开帖子，其他链接交给路由处理
        List<String> segments = Uri.parse(model.getUrl()).getPathSegments();
        // Two path shapes give a post id: three segments with "post" in the middle, or two
        // segments starting with "post". A path of /post/123 gives segments [post, 123] and the id
        // 123. Any other shape leaves the id empty and falls through to the router.
        if (segments.size() >= 2) {
            String postId = "";
            if (segments.size() == 3 && "post".equals(segments.get(1))) {
                postId = segments.get(2);
            } else if (segments.size() == 2 && "post".equals(segments.get(0))) {
                postId = segments.get(1);
            }

            if (!TextUtils.isEmpty(postId)) {
                EventBus.getDefault().post(new ArticleClickBean(postId, "homepage", "", "forum", "banner"));
                return;
            }
        }

        // The router is looked up on each tap and skipped if no service is registered;
        // requireContext throws if the fragment is not attached.
        IUriService uriService = ServiceManager.getService(IUriService.class);
        if (uriService != null) {
            uriService.handleSchema(fragment.requireContext(), model.getUrl());
        }
    }
}
