/*
 * Binds board categories to radio-button titles and tracks one selected row in selectedPosition.
 * That field starts at -1 and becomes 0 the first time row 0 is bound, so the first title starts
 * checked. Each bind attaches a TitleCheckedListener carrying this adapter, the row position, and
 * the title name and id. checkedButton and a Handler on the main looper are public fields.
 */
package com.quasavex.assistant.forum.adapter;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.bean.forum.Category;

import forum.ui.callbacks.SubmitCallback;
import app.forum.adapter.listener.TitleCheckedListener;

import java.util.List;

public class ForumBoardTitleAdapter
        extends BaseQuickAdapter<Category, BaseViewHolder> {

    public SubmitCallback listener;
    public int selectedPosition = -1;
    public CompoundButton checkedButton;
    public final Handler handler;

    public ForumBoardTitleAdapter(@Nullable List<Category> data, SubmitCallback listener) {
        super(com.bytedance.picovr.toplayer.R.layout.forum_board_title_item_layout, data);
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final Category item) {
        // Rows are never recycled, so each position keeps its own RadioButton and a checked state
        // cannot carry over to a different title.
        helper.setIsRecyclable(false);

        String title = item.getName();
        String id = item.getCategoryId();
        RadioButton mTitle = (RadioButton) helper.getView(R.id.title);
        mTitle.setText(title);

        final int position = helper.getLayoutPosition();

        helper.setOnCheckedChangeListener(R.id.title, new TitleCheckedListener(this, position, title, id));
        // For example, the first bind of position 0 with selectedPosition -1 stores 0 and checks
        // that button. Any other row returns unchecked unless its position equals
        // selectedPosition.
        if (selectedPosition == -1 && position == 0) {
            selectedPosition = 0;
        } else if (selectedPosition != position) return;

        mTitle.setChecked(true);
    }

}
