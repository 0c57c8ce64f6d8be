// Stand-in for the maker's settings SDK: the part of the configuration read later.
package com.bytedance.news.common.settings;

public class SettingsLazyConfig {
    public final String updateVersionCode;

    SettingsLazyConfig(Builder b) {
        updateVersionCode = b.updateVersionCode;
    }

    public static class Builder {
        private String updateVersionCode;

        public Builder updateVersionCode(String code) { this.updateVersionCode = code; return this; }

        public SettingsLazyConfig build() {
            return new SettingsLazyConfig(this);
        }
    }
}
