/*
 * Kotlin one-argument function that turns a Bundle key into "key - value" text, reading the value
 * from the captured Bundle; a missing key yields "key - null".
 */
package app.assistant.ui.events;

import android.os.Bundle;

public final class BundleKeyValueFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Bundle extra;

    @Override
    public Object invoke(Object obj) {
        String key = (String) obj;
        return key + " - " + this.extra.get(key);
    }

    public BundleKeyValueFormatter(Bundle bundle) {
        super(1);
        this.extra = bundle;
    }
}
