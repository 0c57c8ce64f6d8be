// Stand-in for the maker's app-state library: follows the process lifecycle and tells its listeners of background and foreground.
package foundation.app.state.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStateManager implements DefaultLifecycleObserver {
    public static final AppStateManager instance = new AppStateManager();

    public final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    private AppStateManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onForeground(null);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onBackground(null);
        }
    }
}
