package app.assistant.community.forum.listener;

import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;

import forum.ui.callbacks.ResultCallback;

/**
 * Hands the sort chosen in the popup's list on to the popup's own listener.
 */
public final class SortResultCallback implements ResultCallback {
    public final BoardDetailsSortPopup popup;

    public SortResultCallback(BoardDetailsSortPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResult(int sortType, String sortName) {
        if (popup.sortListener != null) {
            popup.sortListener.onResult(sortType, sortName);
        }
    }
}
