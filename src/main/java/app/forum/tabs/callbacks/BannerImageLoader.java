/*
 * Binds each banner item view by loading the resource's image URL into its SimpleDraweeView with
 * rounded corners.
 */
package app.forum.tabs.callbacks;

import android.net.Uri;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.picovr.toplayer.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.bean.forum.BeanResource;

//首页

public class BannerImageLoader implements BGABanner.Adapter<RelativeLayout, BeanResource> {

    public BannerImageLoader(ForumTabHomeFragment fragment) {

    }

    @Override
    public void fillBannerItem(BGABanner banner, RelativeLayout itemView, BeanResource model, int position) {
        SimpleDraweeView image = itemView.findViewById(R.id.imageView);
        // The 40-pixel corner radius is applied on every fill, so recycled item views keep the
        // same rounding.
        RoundingParams params = RoundingParams.fromCornersRadius(40);
        image.getHierarchy().setRoundingParams(params);
        image.setImageURI(Uri.parse(model.getImage()));
    }
}
