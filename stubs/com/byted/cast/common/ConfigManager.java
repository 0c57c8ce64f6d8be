// Stand-in for the casting SDK's per-session configuration holder: it keeps the Config the session was initialised with.
package com.byted.cast.common;

import com.byted.cast.common.config.Config;

public class ConfigManager {
    private Config initConfig = new Config();

    public Config getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(Config config) {
        this.initConfig = config;
    }
}
