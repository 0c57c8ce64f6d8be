/*
 * Supplies tab labels for a TabLayoutMediator on the forum profile page. For each position it sets
 * the tab text from the title list at the same index. It also attaches a ForumEnterClickListener
 * built with that position, so a tap on a tab goes to that listener along with the tab's index.
 * The title list needs at least as many entries as the mediator has pages, or get() throws.
 */
package app.assistant.ui.events;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

import java.util.List;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ForumProfileActivity activity;
    public final List tabTitles;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int values) {
        List list = this.tabTitles;
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$tabTitles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tab, "tab");
        // Example: titles ["Posts", "Likes"] and position 1 give the label Likes.
        tab.setText((CharSequence) list.get(values));
        tab.view.setOnClickListener(new ForumEnterClickListener(forumProfileActivity, values));
    }

    public TabConfigurator(List list, ForumProfileActivity forumProfileActivity) {
        this.tabTitles = list;
        this.activity = forumProfileActivity;
    }
}
