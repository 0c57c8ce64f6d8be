// Stand-in for the push SDK: the registry that holds the push configuration and the common request params.
package com.bytedance.common.support;

import com.bytedance.applog.AppLog;
import com.bytedance.common.model.PushCommonConfiguration;

import java.util.HashMap;
import java.util.Map;

public class PushCommonSupport {
    private static final PushCommonSupport INSTANCE = new PushCommonSupport();
    private final PushConfigurationService configurationService = new PushConfigurationService();
    private final PushCommonParamService paramService = new PushCommonParamService();

    public static PushCommonSupport getInstance() {
        return INSTANCE;
    }

    public PushConfigurationService getPushConfigurationService() {
        return configurationService;
    }

    public PushCommonParamService getPushCommonParamService() {
        return paramService;
    }

    /** The common query of push requests: app and device ids, as AppLog has them. */
    public static class PushCommonParamService {
        public Map<String, String> getHttpCommonParams() {
            Map<String, String> params = new HashMap<>();
            params.put("aid", AppLog.getAid());
            params.put("device_id", AppLog.getDid());
            params.put("install_id", AppLog.getIid());
            return params;
        }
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
