/*
 * Handles a choice from the board's sort popup. It logs the current and chosen sort and stores the
 * choice for the current tab in pageIndexMap. It then posts an event on the default EventBus,
 * sends a switch_rank tracking event and closes the popup.
 */
package app.forum.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistat.tracker.TrackData;

import forum.ui.callbacks.ResultCallback;
import app.forum.bean.ReportState;
import app.forum.bean.CountBean;
import org.greenrobot.eventbus.EventBus;

public final class SortSelectListener implements ResultCallback {
    public final ForumBoardDetailActivity activity;
    public final BoardDetailsSortPopup popup;

    public SortSelectListener(ForumBoardDetailActivity activity, BoardDetailsSortPopup boardDetailsSortPopup) {
        this.activity = activity;
        this.popup = boardDetailsSortPopup;
    }

    @Override
    public final void onResult(int sortType, String sortName) {
        ForumBoardDetailActivity activity = this.activity;
        BasePopup popup = this.popup;
        Logger.d("ForumBoardDetailActivity",
                "SortPopup,sortType: " + activity.pageIndexMap.get(Integer.valueOf(activity.currentTab)).intValue() + "clickType:" + sortType);
        // The tracking data carries the activity's source key as page name, its page type as
        // category and its title as subcategory, plus the rank pair set below.
        TrackData data = new TrackData();
        data.setPageName(activity.sourceKey);
        data.setCategoryName(activity.pageType);
        data.setSubcategoryName(activity.title);
        activity.pageIndexMap.put(activity.currentTab, sortType);
        Object event;
        // Tab 0 gets a ReportState flagged as changed. Every other tab gets a
        // CountBean. The rank_before and rank_after pairs depend only on the tab, not on
        // sortType.
        if (activity.currentTab == 0) {
            data.params.putString("rank_after", "newest_post");
            data.params.putString("rank_before", "last_reply");
            ReportState mainTabEvent = new ReportState();
            event = mainTabEvent;
            mainTabEvent.level = sortType;
            mainTabEvent.enabled = true;
        } else {
            data.params.putString("rank_after", "last_reply");
            data.params.putString("rank_before", "newest_post");
            CountBean otherTabEvent = new CountBean();
            event = otherTabEvent;
            otherTabEvent.value = sortType;
        }
        // Subscribers receive one of two event types depending on the tab; the chosen sort is in
        // ReportState.level or in CountBean.value.
        EventBus.getDefault().post(event);
        activity.trackEvent("switch_rank", data.toBundle());
        // The popup is dismissed only after the event and the tracking data have been sent.
        popup.dismiss();
    }
}
