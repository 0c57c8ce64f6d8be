/*
 * Shows a bottom dialog that lists report reasons in a vertical list, filled from one of two fixed
 * menus: one for posts and one for users. Each menu is a hard-coded list of ReportItem values,
 * each holding a string resource, a selected flag and a numeric report id. loadReportItems copies
 * the chosen menu into displayedItems, which ReportAdapter reads for both the row count and the
 * row binding. createContentView builds the RecyclerView and the adapter, and loadReportItems may
 * run before or after it, because it only notifies an adapter that already exists. Each row gets a
 * ReportClickListener built from the adapter and that row's item.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.view.PaddingDecoration;
import com.quasavex.assistant.ui.dialog.BottomDialogFragment;

import app.base.client.forum.ui.report.ReportClickListener;

import java.util.ArrayList;
import java.util.List;

public class RepostDialogFragment extends BottomDialogFragment {
    /**
     * The adapter reads this list; its contents are replaced in place. addAll copies references,
     * not items, so a selected flag changed on a displayed item also changes the matching item in
     * postReportItems or userReportItems.
     */
    public List<ReportItem> displayedItems = new ArrayList<>();
    /**
     * Null until createContentView runs; loadReportItems checks for this before notifying.
     */
    public ReportAdapter adapter;

    /**
     * Callback that receives one chosen ReportItem; an instance is kept in the listener field.
     */
    public interface ItemSelectListener {
        void onItemSelected(ReportItem item);
    }

    /**
     * Post menu: six reasons with ids 1 to 6 in display order, all starting unselected.
     */
    public List<ReportItem> postReportItems = new ArrayList<ReportItem>() {
        {
            add(new ReportItem(false, R.string.forum_report_menu_item_title_low_quality, 1));
            add(
                    new ReportItem(
                            false, R.string.forum_report_post_menu_item_title_ad, 2));
            add(
                    new ReportItem(
                            false, R.string.forum_report_post_menu_item_title_vulgar_or_sexual, 3));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_post_menu_item_title_infringement_or_plagiarism,
                            4));
            add(
                    new ReportItem(
                            false, R.string.forum_report_post_menu_item_title_misinformation, 5));
            add(
                    new ReportItem(
                            false, R.string.forum_report_post_menu_item_title_illegal, 6));
        }
    };

    /**
     * User menu: eight reasons with ids 1 to 8. These ids overlap with the post menu, so a
     * reportId names a reason only together with the menu it came from.
     */
    public List<ReportItem> userReportItems = new ArrayList<ReportItem>() {
        {
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_dangerous_and_challenges,
                            1));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_suicide_harm,
                            2));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_adult_nudit_and_sexual_activities,
                            3));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_bullying_and_harassment,
                            4));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_hateful_behavior,
                            5));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_violent_extremism,
                            6));
            add(
                    new ReportItem(
                            false,
                            R.string.forum_report_user_menu_item_title_harmful_misinformation,
                            7));
            add(
                    new ReportItem(
                            false,
                            R.string
                                    .forum_report_user_menu_item_title_lllegal_activities_and_regulated_goods,
                            8));
        }
    };

    /**
     * 加载举报Item.
     *
     * @param reportBelongType 举报类型.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void loadReportItems(int reportBelongType) {
        // Type 1 picks the post menu and 2 the user menu; any other value, for example 0 or 3,
        // falls back to the post menu, so the list is never left empty.
        switch (reportBelongType) {
            case 1:
                displayedItems.clear();
                displayedItems.addAll(postReportItems);
                break;
            case 2:
                displayedItems.clear();
                displayedItems.addAll(userReportItems);
                break;
            default:
                displayedItems.clear();
                displayedItems.addAll(postReportItems);
                break;
        }
        // Before the view exists there is nothing to notify; an adapter created later reads
        // displayedItems on its first layout.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root is not attached here; the caller of
        // createContentView places the returned view.
        RecyclerView recyclerView =
                (RecyclerView) inflater.inflate(R.layout.report_dialog_fragment_recyclerview, null);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // With this set, the layout manager recycles its child views when the RecyclerView is
        // detached from the window.
        manager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(manager);

        PaddingDecoration paddingDecoration = new PaddingDecoration(getContext());
        // 18dp is converted to pixels using the system display density, with +0.5 for rounding:
        // density 2.0 gives 36.5, cast to 36; density 1.5 gives 27.5, cast to 27.
        int paddingdp = 18;
        paddingDecoration.paddingLeft = (int) (paddingdp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        paddingDecoration.paddingRight = (int) (paddingdp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        recyclerView.addItemDecoration(paddingDecoration);
        adapter = new ReportAdapter();
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated so the base dialog's title view is available.
        titleView.setText(R.string.forum_toolbar_menu_title_report);
    }

    /**
     * Its constructor is private, so only the fragment creates it; rows come from the outer
     * displayedItems.
     */
    public class ReportAdapter extends RecyclerView.Adapter {
        private ReportAdapter() {}

        /**
         * Returns the enclosing fragment, so code that holds only the adapter can reach it.
         */
        public RepostDialogFragment owner() {
            return RepostDialogFragment.this;
        }

        public class ReportViewHolder extends RecyclerView.ViewHolder {
            /**
             * Same object as the inherited ViewHolder.itemView, stored again under the same name.
             */
            public View itemView;
            public AppCompatTextView nameText;
            public AppCompatImageView checkedIcon;

            public ReportViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameText = itemView.findViewById(R.id.report_name);
                checkedIcon = itemView.findViewById(R.id.report_checked);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent so the item's layout params apply, but does not attach
            // it, because RecyclerView adds the view itself.
            View view =
                    LayoutInflater.from(getContext().getApplicationContext())
                            .inflate(
                                    R.layout.report_dialog_fragment_recyclerview_item,
                                    parent,
                                    false);
            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder reportViewHolder = ((ReportViewHolder) holder);
            ReportItem item = displayedItems.get(position);
            reportViewHolder.nameText.setText(item.titleResId);
            // Both branches are needed because holders are recycled: without the GONE branch, a
            // reused row could keep a check mark left over from another item.
            if (item.selected) {
                reportViewHolder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                reportViewHolder.checkedIcon.setVisibility(View.GONE);
            }
            // A new listener is made on each bind, holding this adapter and the item now at this
            // position.
            reportViewHolder.itemView.setOnClickListener(new ReportClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }
    }

    /**
     * One report reason: a title string resource, a selected flag shown as a check mark, and the
     * id that identifies the reason.
     */
    public static class ReportItem {
        public boolean selected = false;
        public int titleResId;
        /**
         * The -1 default is overwritten by the only constructor.
         */
        public int reportId = -1;

        public ReportItem(boolean selected, int titleResId, int reportId) {
            this.selected = selected;
            this.titleResId = titleResId;
            this.reportId = reportId;
        }
    }

    /**
     * Null until a caller assigns it.
     */
    public ItemSelectListener listener;
}
