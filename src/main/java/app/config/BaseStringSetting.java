/*
 * Base for local string settings. Each one has a key, is enabled, reports String as its type, is
 * not remote and returns an empty string as its value. Subclasses supply only the key and
 * stickiness.
 */
package app.config;

public abstract class BaseStringSetting implements SettingItem {
    public final String key;
    public final boolean enabled;
    public final String defaultValue;
    public final Class<String> valueType;

    public BaseStringSetting(String key) {
        this.key = key;
        this.enabled = true;
        this.defaultValue = "";
        this.valueType = String.class;
    }

    @Override
    public Object getValue() {
        return this.defaultValue;
    }

    @Override
    public boolean isFromRemote() {
        return false;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Class<String> getReturnType() {
        return this.valueType;
    }

    @Override
    public boolean isEnable() {
        return this.enabled;
    }
}
