package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

import f.z.a.a.a.a.f_2;
import f.z.a.a.a.d.e;

/**
 * Load callback that starts a user search on the activity.
 */
public final class SearchHeaderLoadListener implements e{


    @Override
    public final void i(f_2 it) {


        activity.triggerUserSearch();
    }



    public SearchHeaderLoadListener(@NonNull SearchActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
