// Stand-in for Gecko's global settings: the offline prefix to access-key table.
package com.bytedance.geckox.settings.model;

import java.util.HashMap;
import java.util.Map;

public class GlobalConfigSettings {
    private final ResourceMeta resourceMeta = new ResourceMeta();

    public ResourceMeta getResourceMeta() { return resourceMeta; }

    public static class ResourceMeta {
        private final Config config = new Config();
        public Config getConfig() { return config; }
    }

    public static class Config {
        private final Map<String, String> prefix2AccessKey = new HashMap<>();
        public Map<String, String> getPrefix2AccessKey() { return prefix2AccessKey; }
    }
}
