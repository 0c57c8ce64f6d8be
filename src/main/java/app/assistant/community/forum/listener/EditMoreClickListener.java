package app.assistant.community.forum.listener;

import android.view.View;

import com.quasavex.assistant.forum.widget.EditMorePopup;

/**
 * Closes the edit menu once its action is chosen.
 */
public final class EditMoreClickListener implements View.OnClickListener {
    public final EditMorePopup popup;

    public EditMoreClickListener(EditMorePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
