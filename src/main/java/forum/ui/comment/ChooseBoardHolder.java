/*
 * Holds a reference to a board-choosing dialog, set once at construction; it has no behaviour of
 * its own.
 */
package forum.ui.comment;

import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;

public final class ChooseBoardHolder {
    public final ChooseBoardDialog dialog;

    public ChooseBoardHolder(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }
}
