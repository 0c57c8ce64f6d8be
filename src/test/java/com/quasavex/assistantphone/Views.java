package com.quasavex.assistantphone;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

/** Finds the view that shows a text, as a user finds what to tap. */
final class Views {
    private Views() {
    }

    /** The view under view whose text is text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing the text in any window: the activity's, its dialogs' and popups'. */
    static View shown(String text) {
        View found = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            found = found != null ? found : withText(WindowManagerGlobal.getInstance().getRootView(name), text);
        }
        return found;
    }
}
