/*
 * Cache entry that holds the application context and an environment name, and chooses the passport
 * host by test mode.
 */
package app.account.login;

import android.content.Context;

import app.bootstrap.TestModeManager;

public class HostConfig extends lib.core.account.CacheEntry {

    public final Context context;

    public final String env;

    public HostConfig(final Context context, final String env) {
        super();
        // Keeps the application-wide context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
        this.env = env;
    }

    public String getHost() {
        // BOE模式下使用测试网关Host
        if (TestModeManager.isBoeMode()) {
            return "api-us-test.example";
        } else {
            // the passport host, among the hosts TTAccountHelper shares the session token with
            return "us-api.passport.vrhub.example";
        }
    }

    public boolean isTestEnv() {
        // A case-sensitive substring check: "boe_test" gives true and "prod" gives false; a null
        // env throws.
        return this.env.contains("test");
    }
}
