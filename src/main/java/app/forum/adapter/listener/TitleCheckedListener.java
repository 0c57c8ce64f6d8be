/*
 * Keeps one category title checked at a time in a board-title list and reports the chosen
 * category. When a button becomes checked, it unchecks the adapter's previous button and stores
 * the new button and its position in the adapter. It then passes the category's name and id, with
 * the tab and subcategory names, to the adapter's SubmitCallback. Every change, checked or
 * unchecked, recolours the button's text.
 */
package app.forum.adapter.listener;

import android.widget.CompoundButton;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistantphone.bean.forum.Category;

import forum.ui.callbacks.SubmitCallback;

public final class TitleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ForumBoardTitleAdapter adapter;
    public final int position;
    public final String tabName;
    public final String subcategoryName;

    public TitleCheckedListener(ForumBoardTitleAdapter adapter, int position, String tabName, String subcategoryName) {
        this.adapter = adapter;
        this.position = position;
        this.tabName = tabName;
        this.subcategoryName = subcategoryName;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ForumBoardTitleAdapter adapter = this.adapter;
        int position = this.position;
        String tabName = this.tabName;
        String subcategoryName = this.subcategoryName;
        if (isChecked) {

            // Comparing first avoids unchecking the button that was just checked. Unchecking the
            // previous button fires its own listener with isChecked false, and that call only
            // recolours it.
            if (adapter.checkedButton != compoundButton) {
                CompoundButton previousButton = adapter.checkedButton;
                if (previousButton != null) {
                    previousButton.setChecked(false);
                }
                // checkedButton lives on the adapter and is shared by every title's listener,
                // which is what limits the list to one checked title.
                adapter.checkedButton = compoundButton;
            }
            int curSubIndex = 0;
            if (adapter.selectedPosition >= 0) {
                curSubIndex = adapter.selectedPosition;
            }
            adapter.selectedPosition = position;
            // position has to be a valid index into getData(), or get throws.
            Category category = adapter.getData().get(position);

            SubmitCallback submitCallback = adapter.listener;
            if (submitCallback != null) {
                submitCallback.onSubmit(category.getName(), category.getCategoryId(), tabName, subcategoryName);
            }
        }
        // Checked titles use color_pico_text_2 and unchecked titles use color_pico_text_3.
        compoundButton.setTextColor(compoundButton.getContext().getColor(isChecked ? R.color.color_pico_text_2 : R.color.color_pico_text_3));
    }
}
