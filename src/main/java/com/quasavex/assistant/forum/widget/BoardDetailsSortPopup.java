/*
 * Builds a menu popup that offers two sort orders for a board's post list, with sort type 1 for
 * newest posts and type 2 for newest replies. bindViews creates the two entries and shows them in
 * a vertical RecyclerView through BoardDetailsSortAdapter. Each row's click goes to a
 * SortItemClickListener, which gets the adapter, the row position and the item. The adapter's
 * SortResultCallback holds a reference to this popup.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.bean.forum.BeanAreaDetailsSort;

import app.assistant.community.forum.listener.SortItemClickListener;
import app.assistant.community.forum.listener.SortResultCallback;
import forum.ui.callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardDetailsSortPopup extends BasePopup.MenuPopup {

    public BoardDetailsSortAdapter adapter;
    public ResultCallback sortListener;
    public int sortIndex;

    public static class BoardDetailsSortAdapter extends BaseQuickAdapter<BeanAreaDetailsSort, BaseViewHolder> {

        public final ResultCallback clickListener;
        /**
         * Maps each sort type to its adapter position. If two entries share a sort type, the later
         * position overwrites the earlier one.
         */
        public final Map<Integer, Integer> sortPositions = new HashMap<>();
        /**
         * -1 means no row is chosen yet. convert sets this to 0 when the first row binds.
         */
        public int selectedPosition = -1;
        public TextView titleView;

        public BoardDetailsSortAdapter(@Nullable List<BeanAreaDetailsSort> list, ResultCallback resultCallback) {
            super(R.layout.forum_board_details_sort_item_layout, list);

            // 初始化 sortPositions 集合, key: 排序类型（1：最新发布，2：最新回复），value: adapter 的 position
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // With the two entries from bindViews this yields {1→0, 2→1}.
                sortPositions.put(list.get(i).getSortType(), i);
            }
            this.clickListener = resultCallback;
        }

        @Override
        public void convert(BaseViewHolder holder, BeanAreaDetailsSort item) {
            // convert only ever turns the selected styling on and never resets it. With recycling
            // off, a holder that showed the selected row is not reused for another row.
            holder.setIsRecyclable(false);
            TextView titleView = holder.getView(butterknife.R.id.title);
            titleView.setText(item.getSortName());

            int layoutPosition = holder.getLayoutPosition();
            titleView.setOnClickListener(new SortItemClickListener(this, layoutPosition, item));

            // Trace: selectedPosition is -1 and row 0 binds, so it becomes 0 and row 0 is drawn
            // selected. Row 1 then sees 0 != 1 and keeps its default look.
            if (selectedPosition == -1 && layoutPosition == 0) {
                // 默认选中第一个排序方式的按钮
                selectedPosition = 0;
            }
            if (selectedPosition == layoutPosition) {
                titleView.setSelected(true);
                titleView.setTextColor(mContext.getColor(com.bytedance.mpaas.share.R.color.color_brand_pico_primary_6));
            }
        }
    }

    public BoardDetailsSortPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_board_details_sort;
    }

    @Override
    public void bindViews(View view) {

        // List order sets the adapter positions: newest posts comes first at position 0, and
        // newest replies is at position 1.
        List<BeanAreaDetailsSort> list = new ArrayList<>();

        {
            // 最新发布
            BeanAreaDetailsSort bean = new BeanAreaDetailsSort(
                    1, context.getString(R.string.forum_section_detail_page_menu_title_new_post)
            );
            list.add(bean);
        }

        {
            // 最新回复
            BeanAreaDetailsSort bean = new BeanAreaDetailsSort(
                    2, context.getString(R.string.forum_section_detail_page_menu_title_new_reply)
            );
            list.add(bean);
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BoardDetailsSortAdapter(list, new SortResultCallback(this));
        recyclerView.setAdapter(adapter);
    }
}
