/*
 * String setting with the key ab_sdk_test, marked sticky and shared through one instance; its
 * value is the base class's empty default.
 */
package app.config;

public final class AbSdkTestSetting extends BaseStringSetting {
    public static final AbSdkTestSetting instance = new AbSdkTestSetting();

    @Override
    public boolean isSticky() {
        return true;
    }

    public AbSdkTestSetting() {
        super("ab_sdk_test");
    }
}
