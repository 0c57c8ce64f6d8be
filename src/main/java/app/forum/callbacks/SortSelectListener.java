package app.forum.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistat.tracker.TrackData;

import forum.ui.callbacks.ResultCallback;
import app.forum.event.MainTabSortEvent;
import app.forum.event.OtherTabSortEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Applies a sort choice from the board's sort popup to the current tab.
 */
public final class SortSelectListener implements ResultCallback {
    public final ForumBoardDetailActivity activity;
    public final BoardDetailsSortPopup popup;

    public SortSelectListener(ForumBoardDetailActivity activity2, BoardDetailsSortPopup boardDetailsSortPopup) {
        this.activity = activity2;
        this.popup = boardDetailsSortPopup;
    }

    @Override
    public final void onResult(int i, String str) {
        ForumBoardDetailActivity activity = this.activity;
        BasePopup popup = this.popup;
        // Reads the tab's previous sort type before it is replaced below. This requires an entry
        // for currentTabIndex.
        Logger.d("ForumBoardDetailActivity",
                "SortPopup,sortType: " + activity.sortTypes.get(Integer.valueOf(activity.currentTabIndex)).intValue() + "clickType:" + i);
        TrackData data = new TrackData();
        data.setPageName(activity.pageName);
        data.setCategoryName(activity.categoryName);
        data.setSubcategoryName(activity.subcategoryName);
        // The sort choice is remembered per tab index.
        activity.sortTypes.put(activity.currentTabIndex, i);
        Object event;
        // Tab 0 gets a MainTabSortEvent flagged as changed. Every other tab gets an
        // OtherTabSortEvent. The rank_before and rank_after pairs depend only on the tab, not on
        // i.
        if (activity.currentTabIndex == 0) {
            data.params.putString("rank_after", "newest_post");
            data.params.putString("rank_before", "last_reply");
            MainTabSortEvent mainTabEvent = new MainTabSortEvent();
            event = mainTabEvent;
            mainTabEvent.sortType = i;
            mainTabEvent.changed = true;
        } else {
            data.params.putString("rank_after", "last_reply");
            data.params.putString("rank_before", "newest_post");
            OtherTabSortEvent otherTabEvent = new OtherTabSortEvent();
            event = otherTabEvent;
            otherTabEvent.sortType = i;
        }
        EventBus.getDefault().post(event);
        activity.trackEvent("switch_rank", data.toBundle());
        // The popup is dismissed last, after the event and tracking are sent.
        popup.dismiss();
    }
}
