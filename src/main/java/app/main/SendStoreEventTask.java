/*
 * Deferred task that forwards a named JS event and its parameters to the store tab's page, if that
 * tab exists. It asks the activity's tab helper for the store tab's index, then takes the fragment
 * at that index from the activity's fragment list. The event is sent only when that fragment is an
 * IStoreTabPage.
 */
package app.main;

import androidx.fragment.app.Fragment;

import com.bytedance.picovr.toplayer.main.tabs.bottomnav.IBottomNavigationBarDelegate;
import com.bytedance.picovr.toplayer.main.tabs.store.IStoreTabPage;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.util.Map;

import app.tracking.page.MainTab;

public final class SendStoreEventTask implements Runnable {
    public final MainActivity activity;
    public final String eventName;
    public final Map params;

    public SendStoreEventTask(MainActivity mainActivity, String eventName, Map params) {
        this.activity = mainActivity;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        String eventName = this.eventName;
        Map params = this.params;
        MainTab mainTab = MainTab.Store;
        IBottomNavigationBarDelegate iBottomNavigationBarDelegate = mainActivity.getTabHelper();
        // -1 is used when there is no tab helper. The same value from getTabIndex also skips the
        // lookup, so nothing is sent in either case.
        int tabIndex = iBottomNavigationBarDelegate != null ? iBottomNavigationBarDelegate.getTabIndex(mainTab) : -1;
        if (tabIndex != -1) {
            Fragment fragment = mainActivity.getAllFragment().get(tabIndex);
            if (fragment instanceof IStoreTabPage) {
                ((IStoreTabPage) fragment).sendJSEvent(eventName, params);
            }
        }
    }
}
