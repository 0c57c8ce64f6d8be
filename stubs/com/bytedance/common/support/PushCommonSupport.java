// Stand-in for the push SDK: the registry that holds the push configuration.
package com.bytedance.common.support;

import com.bytedance.common.model.PushCommonConfiguration;

public class PushCommonSupport {
    private static final PushCommonSupport INSTANCE = new PushCommonSupport();
    private final PushConfigurationService configurationService = new PushConfigurationService();

    public static PushCommonSupport getInstance() {
        return INSTANCE;
    }

    public PushConfigurationService getPushConfigurationService() {
        return configurationService;
    }

    public static class PushConfigurationService {
        private PushCommonConfiguration configuration = new PushCommonConfiguration();

        public PushCommonConfiguration getPushCommonConfiguration() {
            return configuration;
        }

        public void setPushCommonConfiguration(PushCommonConfiguration configuration) {
            this.configuration = configuration;
        }
    }
}
