/*
 * Holds a verification environment, which defaults to "local_test" when given null or empty, plus
 * a BdTuring field that the constructor leaves unset.
 */
package app.account.login;

import android.text.TextUtils;

import com.bytedance.bdturing.BdTuring;

/**
 * 图形判定会话，记录所用环境
 */
public class TuringSession extends lib.core.account.setup.turing.TuringDelegate {

    /**
     * EventLogger also uses this value as its log tag.
     */
    public static final String TAG = "k";

    public BdTuring turing;
    public String environment;

    public TuringSession(String environment) {
        this.environment = environment;
        if (TextUtils.isEmpty(this.environment)) {
            this.environment = "local_test";
        }
    }

}
