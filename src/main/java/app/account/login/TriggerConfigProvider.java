/*
 * Account config that builds a trigger pair through TriggerManager.
 */
package app.account.login;

import android.util.Pair;

public class TriggerConfigProvider implements sdk.account.passport.AccountConfig {

    public TriggerConfigProvider(final AccountFlow flow) {
    }

    public account.session.StringPair getTrigger(final boolean forAdmin) {
        lib.core.account.trigger.TriggerManager manager = lib.core.account.trigger.TriggerManager.getInstance();
        // The anonymous config forces trigger type 0 when forAdmin is true and otherwise keeps the
        // default type.
        Pair params = manager.resolve(new lib.core.account.trigger.TriggerConfig() {
            @Override
            public int triggerType() {
                return forAdmin ? 0 : super.triggerType();
            }
        });
        // Both pair members are cast to String, so non-string values throw ClassCastException.
        return new account.session.StringPair((String) params.first, (String) params.second);
    }

}
