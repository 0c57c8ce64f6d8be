/*
 * Back button handler for the search screen; it simply finishes SearchActivity.
 */
package app.forum.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public SearchBackClickListener(@NonNull SearchActivity activity) {

        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
