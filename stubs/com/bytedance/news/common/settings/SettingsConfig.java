// Stand-in for the maker's settings SDK: where and how settings are fetched.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.SettingsLogService;

public class SettingsConfig {
    public final Context context;
    public final RequestService requestService;
    public final SettingsLogService settingsLogService;
    public final boolean isMainProcess;
    public final String updateVersionCode;

    SettingsConfig(Builder b) {
        context = b.context;
        requestService = b.requestService;
        settingsLogService = b.settingsLogService;
        isMainProcess = b.isMainProcess;
        updateVersionCode = b.updateVersionCode;
    }

    public static class Builder {
        private Context context;
        private RequestService requestService;
        private SettingsLogService settingsLogService;
        private boolean isMainProcess = true;
        private String updateVersionCode;

        public Builder context(Context context) { this.context = context; return this; }
        public Builder requestService(RequestService service) { this.requestService = service; return this; }
        public Builder settingsLogService(SettingsLogService service) { this.settingsLogService = service; return this; }
        public Builder isMainProcess(boolean mainProcess) { this.isMainProcess = mainProcess; return this; }
        public Builder updateVersionCode(String code) { this.updateVersionCode = code; return this; }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
