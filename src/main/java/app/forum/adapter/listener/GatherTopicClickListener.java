/*
 * Logs a topic_tab_enter event and then opens the gather-topic page through the URI service. The
 * page address depends on the app's test mode. The adapter's category, track page and subcategory
 * are appended to it as query parameters.
 */
package app.forum.adapter.listener;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistat.tracker.TrackData;

import app.bootstrap.TestModeManager;

import java.util.Locale;

public final class GatherTopicClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;

    public GatherTopicClickListener(ForumContentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ForumContentListAdapter adapter = this.adapter;
        TrackData trackData = new TrackData();
        trackData.setCategoryName(adapter.category);
        trackData.setTabName(adapter.trackPage);
        // The event carries only the category and track page. The subcategory appears only in the
        // query built next.
        adapter.trackEvent("topic_tab_enter", trackData.build());
        // The query starts with '&' because each address chosen below already has its own
        // parameters. With category a, page b and subcategory c it reads
        // '&category_name=a&tab_name=b&subcategory_name=c'. String.format inserts the values as
        // they are, without URL encoding.
        String query = String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s", new Object[]{adapter.category, adapter.trackPage, adapter.subCategory});
        Context context = view.getContext();
        // Boe mode is checked before pre-release mode. When neither is set, the release address is
        // used.
        String schema = TestModeManager.isBoeMode() ? "app318091://lynxview_page?surl=https%3A%2F%2Fcdn-test.corp.example%2Fobj%2Finternal-sg%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpages%2Fgather-topic%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1" : TestModeManager.isPreReleaseMode() ? "app318091://lynxview_page?surl=https%3A%2F%2Fcdn-staging.corp.example%2Fobj%2Finternal-sg%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpages%2Fgather-topic%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1" : "app318091://lynxview_page?surl=https%3A%2F%2Fcdn.assets.example%2Fobj%2Fsource-sg%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpages%2Fgather-topic%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1";
        // The context comes from the tapped view, not from the adapter.
        ServiceManager.getService(IUriService.class).handleSchema(context, schema + query);
    }
}
