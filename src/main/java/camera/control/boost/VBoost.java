package camera.control.boost;

import android.content.Context;

/**
 * The recorder's performance boost: enabled once initialised with a listener.
 */
public class VBoost {
    public boolean enabled;
    public VBoostListener callback;
    public Context context;

    public void init(Context context) {
        this.context = context;
        enabled = callback != null;
    }
}
