/*
 * Routes every account SDK log line to the debug log under one fixed tag, dropping the level and
 * tag it is given; logLevel reports 5 to the SDK.
 */
package app.account.login;

import com.bytedance.account.sdk.login.config.XAccountLogProcessor;
import com.bytedance.android.standard.tools.logging.Logger;

public class AccountLogProcessor implements XAccountLogProcessor {

    public AccountLogProcessor(final AccountFlow flow) {
    }

    @Override
    public int logLevel() {
        return 5;
    }

    @Override
    public void log(int logLevel, String tag, String log) {
        Logger.d("XAccountInit", log);
    }

}
