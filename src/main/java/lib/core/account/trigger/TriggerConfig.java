// The account layer: what starts a passport request; 1 is the user, 0 an admin.
package lib.core.account.trigger;

public class TriggerConfig {
    public int triggerType() {
        return 1;
    }
}
