/*
 * Reports banner impressions when the banner pager settles on a page. If the fragment is
 * user-visible and the banner's first child is fully on screen, it sends a client_show and an
 * imc_or_show event for the current banner resource. Resources already reported are kept in a set
 * owned by this listener, so each is reported once for its lifetime. Scroll and scroll-state
 * callbacks do nothing.
 */
package app.forum.tabs.callbacks;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistat.tracker.TrackData;

import java.util.HashSet;
import java.util.Set;

// 首页 banner 曝光上报，每个 banner 只上报一次
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Resources whose impression has been sent; lookup relies on BeanResource equality.
     */
    public final Set<BeanResource> viewedBanners;
    public final ForumTabHomeFragment fragment;

    public BannerPageChangeListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
        this.viewedBanners = new HashSet<>();
    }

    @Override
    public void onPageSelected(int i) {
        // A fragment the user cannot see reports nothing and does not mark the page as viewed, so
        // the page can still be reported later.
        if (!fragment.getUserVisibleHint())
            return;
        View view = fragment.banner.getChildAt(0);
        // The visible part of the first child is written into the fragment's shared visibleRect
        // and then read back; a partly scrolled-off banner gives a smaller height and is skipped.
        view.getLocalVisibleRect(fragment.visibleRect);
        Rect visibleRect = fragment.visibleRect;
        // banner 完全可见时才上报
        if (visibleRect != null && visibleRect.height() == view.getHeight()) {
            // The resource is looked up by the banner's current item, while rank and number below
            // come from the selected index i; index 0 gives rank 1 and number 1.
            int currentItem = fragment.banner.getCurrentItem();
            // An empty resource list would make get fail, so it is checked first.
            if (!fragment.bannerResources.isEmpty()) {
                BeanResource resource = fragment.bannerResources.get(currentItem);
                if (!viewedBanners.contains(resource)) {
                    TrackData bannerShowData = new TrackData();
                    bannerShowData.bundle.putString("category_name", "homepage");
                    bannerShowData.bundle.putString("tab_name", "forum");
                    bannerShowData.bundle.putString("cell_type", "banner");
                    bannerShowData.setCellOrder(1);
                    bannerShowData.setGroupId(resource.getId());
                    bannerShowData.setGroupTitle(resource.getName());
                    bannerShowData.setGroupTypePost();
                    bannerShowData.setGroupRank(i + 1);
                    bannerShowData.setPicUrl(resource.getUrl());
                    fragment.reportEvent("client_show", bannerShowData.toBundle());

                    TrackData imc_or_show_data = new TrackData();
                    imc_or_show_data.bundle.putString("category_name", "homepage");
                    imc_or_show_data.bundle.putString("tab_name", "forum");
                    imc_or_show_data.setGroupId(resource.getId());
                    imc_or_show_data.bundle.putString("banner_name", resource.getName());
                    imc_or_show_data.bundle.putString("app_id",
                            ServiceManager.getService(AppInfoProvider.class).getAid());
                    imc_or_show_data.bundle.putInt("number", i + 1);
                    imc_or_show_data.bundle.putInt("total_number", fragment.bannerResources.size());
                    imc_or_show_data.bundle.putString("or_id", "232");
                    imc_or_show_data.bundle.putString("asset_id", resource.getId());
                    imc_or_show_data.bundle.putString("business_id", "264482");
                    fragment.reportEvent("imc_or_show", imc_or_show_data.toBundle());

                    // The resource is marked only after both events are sent, so the pair goes out
                    // once per resource.
                    viewedBanners.add(resource);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // no-op
    }

}
