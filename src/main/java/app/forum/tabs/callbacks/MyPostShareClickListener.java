/*
 * Shares a post from the user's post list through the system share sheet and records a click_share
 * tracking event. Sharing needs a host activity that exists and is not finishing, a content bean
 * with a non-empty item id, and a network connection. The URL comes from ForumUrls.postUrl. Its
 * /hybrid/ segment is removed and the device's country is added as a region parameter before it is
 * sent as plain text. The final tracking event is sent on every tap, even when nothing was shared.
 */
package app.forum.tabs.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Locale;

import app.forum.url.ForumUrls;
import app.sport.util.SportUtils;
import app.userinfo.UserInfoHelper;
import app.network.util.NetworkUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostShareClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final ViewBindingViewHolder holder;
    public final MyPostResult.DataBean data;
    @Override
    public final void onClick(View view) {
        boolean idEmpty;
        MyPostAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        MyPostResult.DataBean data = this.data;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(data, "$data");
        Activity activity = adapter.fragment.getActivity();
        int adapterPosition = holder.getAdapterPosition();
        // True means the share branch is skipped: there is no activity, the activity is finishing,
        // or the item has no content.
        boolean valid = (activity == null || activity.isFinishing() || data.getContent() == null);
        if (!valid) {
            MyPostResult.DataBean.ContentBean contentBean = data.getContent();
            String content = contentBean == null ? null : contentBean.getItemId();
            // A null or zero-length item id skips the share branch but not the final tracking
            // event.
            if (content == null || content.length() == 0) {
                idEmpty = true;
            } else {
                idEmpty = false;
            }
            if (!idEmpty) {
                String url = ForumUrls.postUrl(content);
                MyPostResult.DataBean.ContentBean contentBean2 = data.getContent();
                String title = contentBean2 == null ? null : contentBean2.getName();
                MyPostResult.DataBean.ContentBean contentBeanAbstract = data.getContent();
                if (contentBeanAbstract != null) {
                    contentBeanAbstract.getAbstractX();
                }
                MyPostResult.DataBean.ContentBean contentBean3 = data.getContent();
                if (contentBean3 != null) {
                    MyPostResult.DataBean.ContentBean.CoverImageBean coverImage = contentBean3.getCoverImage();
                    if (coverImage != null) {
                        String url2 = coverImage.getUrl();
                    }
                }
                TrackData trackData = new TrackData();
                trackData.bundle.putString("tab_name", "mine");
                trackData.setCellOrder(adapterPosition + 1);
                trackData.setGroupRank(1);
                trackData.setGroupTypePost();
                trackData.setGroupId(content);
                trackData.setGroupTitle(title);
                trackData.setPositionList();
                // Offline, the connect_network_error toast is shown through the application
                // context instead of opening the share sheet.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_network_error);
                } else if (!TextUtils.isEmpty(url)) {
                    // String.replace removes every occurrence, so a path like a/hybrid/post
                    // becomes a/post.
                    String shareUrl = url.replace("/hybrid/", "/");
                    Uri parse = Uri.parse(shareUrl);
                    // Only hierarchical URIs get the region query parameter; an opaque URI is
                    // shared as it is. The value is the default locale's country code.
                    if (parse.isHierarchical()) {
                        Uri.Builder builder = parse.buildUpon();
                        builder.appendQueryParameter("region", Locale.getDefault().getCountry());
                        shareUrl = builder.toString();
                    }
                    // ACTION_SEND with EXTRA_TEXT and type text/plain offers the link to any app
                    // that accepts shared text. createChooser shows the picker each time, here
                    // with an empty title.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareUrl);
                    intent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(intent, ""));
                }
            }
        }
        TrackData trackData = new TrackData();
        trackData.bundle.putString("category_name", "mypost");
        trackData.bundle.putString("tab_name", "mine");
        // Cell order is one-based and is read from the holder again at tracking time.
        trackData.setCellOrder(holder.getAdapterPosition() + 1);
        trackData.setGroupRank(1);
        trackData.setPositionList();
        trackData.setGroupTypePost();
        MyPostResult.DataBean.ContentBean contentBean4 = data.getContent();
        String itemId = null;
        trackData.setGroupId(contentBean4 == null ? null : contentBean4.getItemId());
        MyPostResult.DataBean.ContentBean contentBean5 = data.getContent();
        if (contentBean5 != null) {
            // The group title is the content's name, or null when the item has no content.
            itemId = contentBean5.getName();
        }
        trackData.setGroupTitle(itemId);
        UserInfoHelper.trackEvent(trackData, "click_share");
    }

    public MyPostShareClickListener(MyPostAdapter adapter, ViewBindingViewHolder holder, MyPostResult.DataBean data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }
}
