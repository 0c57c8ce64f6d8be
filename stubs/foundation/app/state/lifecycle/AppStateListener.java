// Stand-in for the maker's app-state library: told when the app goes to the background or comes back.
package foundation.app.state.lifecycle;

import android.app.Activity;

public interface AppStateListener {
    void onBackground(Activity activity);

    void onForeground(Activity activity);
}
