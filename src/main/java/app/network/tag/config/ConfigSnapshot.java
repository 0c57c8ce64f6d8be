package app.network.tag.config;

import android.app.Application;

/**
 * The request-tag settings taken when the account layer starts: the application and its launch
 * type, 0 for the cold launch that runs this set-up.
 */
public class ConfigSnapshot implements TagConfig {
    public final Application application;
    public int launchType;

    public ConfigSnapshot(Application application) {
        this.application = application;
        this.launchType = 0;
    }
}
