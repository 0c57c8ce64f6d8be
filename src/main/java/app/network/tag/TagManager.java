/*
 * Builds the x-tt-request-tag header as a name/value pair, using one lazily created shared
 * instance. Two flags must both be set for it to be active, and until then buildRequestTag returns
 * DEFAULT_TAG with an empty value. When active, it first copies the launch type from the config
 * into the field that LaunchTagInfo.launchType reads. It then builds the value from the given
 * LaunchTagInfo.
 */
package app.network.tag;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.account.login.NoOpAccountListener;
import app.network.tag.config.ConfigSnapshot;
import app.network.tag.config.TagConfig;
import app.util.AppUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 生成请求头 x-tt-request-tag
 */
public class TagManager {

    public static final Pair<String, String> DEFAULT_TAG = new Pair<>("x-tt-request-tag", "");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile TagManager instance;
    public AtomicBoolean enabled = new AtomicBoolean(); // 开关，只有该开关打开，才起作用
    public AtomicBoolean ready = new AtomicBoolean();

    public TagConfig config;
    public TagListener listener;

    public int launchType = -999;

    public static TagManager getInstance() {
        if (instance == null) {
            synchronized (TagManager.class) {
                if (instance == null) {
                    instance = new TagManager();
                }
            }
        }
        return instance;
    }

    /**
     * 当前模块是否工作
     */
    public final boolean isActive() {
        if (!ready.get()) {
            return false;
        }
        if (!enabled.get()) {
            return false;
        }

        return true;
    }

    @NonNull
    public Pair<String, String> buildRequestTag(@NonNull LaunchTagInfo tagInfo) {
        if (!isActive()) {
            return DEFAULT_TAG;
        }
        // config must be a non-null ConfigSnapshot here, or this line throws NullPointerException
        // or ClassCastException.
        int type = ((ConfigSnapshot) config).launchType;
        if (launchType != type && isActive()) {
            launchType = type;
            if (listener != null) {
                NoOpAccountListener accountListener = (NoOpAccountListener) listener;
            }
        }
        // For example, triggerType 1 and markAsNewUser false append "t=", 1, ";n=" and 0, in that
        // order.
        String result = AppUtils2.newBuilderWith("t=").append(tagInfo.triggerType()).
                append(";n=").append(tagInfo.markAsNewUser() ? 1 : 0).
                toString();
        return new Pair<>("x-tt-request-tag", result);
    }

}
