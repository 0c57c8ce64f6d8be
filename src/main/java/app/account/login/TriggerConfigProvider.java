package app.account.login;

import android.util.Pair;

public class TriggerConfigProvider implements f.b0.b.c {

    public TriggerConfigProvider(final AccountFlow flow) {
    }

    public f.b0.b.f_2 a(final boolean forAdmin) {
        f.b0.b.b0.b.b manager = f.b0.b.b0.b.b.c();
        // triggerType is 0 when forAdmin is set, otherwise the superclass value. Both Pair parts
        // must be Strings, or the casts below throw.
        Pair params = manager.a(new f.b0.b.b0.b.a() {
            @Override
            public int triggerType() {
                return forAdmin ? 0 : super.triggerType();
            }
        });
        return new f.b0.b.f_2((String) params.first, (String) params.second);
    }

}
