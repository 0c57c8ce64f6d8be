/*
 * Deferred task that switches the activity to the stored tab. It passes the activity's current
 * index as the previous one, together with the target index and tab.
 */
package app.main;

import com.quasavex.assistantphone.global.main.MainActivity;

import app.tracking.page.MainTab;

public final class TabSwitchTask implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final MainTab tab;

    public TabSwitchTask(MainActivity mainActivity, int index, MainTab mainTab) {
        this.activity = mainActivity;
        this.index = index;
        this.tab = mainTab;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.selectTabIndex(mainActivity.getCurrentIndex(), this.index, this.tab);
    }
}
