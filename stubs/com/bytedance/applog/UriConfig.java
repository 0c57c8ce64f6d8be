// Stand-in for the maker's analytics SDK: where events would be sent (kept, nothing is sent from here).
package com.bytedance.applog;

import com.bytedance.bdinstall.Env;

public class UriConfig {
    private final Env installEnv;
    private final String[] sendUris;
    private final String[] realUris;
    private final String settingUri;

    private UriConfig(Builder builder) {
        installEnv = builder.installEnv;
        sendUris = builder.sendUris;
        realUris = builder.realUris;
        settingUri = builder.settingUri;
    }

    public Env getInstallEnv() { return installEnv; }
    public String[] getSendUris() { return sendUris; }
    public String[] getRealUris() { return realUris; }
    public String getSettingUri() { return settingUri; }

    public static class Builder {
        private Env installEnv;
        private String[] sendUris;
        private String[] realUris;
        private String settingUri;

        public Builder setInstallEnv(Env env) { installEnv = env; return this; }
        public Builder setSendUris(String[] uris) { sendUris = uris; return this; }
        public Builder setRealUris(String[] uris) { realUris = uris; return this; }
        public Builder setSettingUri(String uri) { settingUri = uri; return this; }
        public UriConfig build() { return new UriConfig(this); }
    }
}
