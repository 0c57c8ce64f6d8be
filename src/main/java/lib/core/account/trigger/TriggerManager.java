// The account layer: turns a trigger config into the trigger parameter of a passport request.
package lib.core.account.trigger;

import android.util.Pair;

public class TriggerManager {
    private static final TriggerManager sInstance = new TriggerManager();

    public static TriggerManager getInstance() {
        return sInstance;
    }

    public Pair<String, String> resolve(TriggerConfig config) {
        return new Pair<>("trigger_type", String.valueOf(config.triggerType()));
    }
}
