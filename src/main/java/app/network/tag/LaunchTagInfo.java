/*
 * Supplies the launch type, new-user mark, trigger type and extra map that describe a request;
 * TagManager.buildRequestTag reads triggerType and markAsNewUser from it.
 */
package app.network.tag;

import java.util.Map;

public class LaunchTagInfo {
    /**
     * 启动类型，只允许 -999、-1、0、1、2
     */
    public int launchType() {
        TagManager tagManager = TagManager.getInstance();
        // While TagManager is inactive, -999 is returned whatever the stored field holds, so the
        // check below sees the stored value only when the manager is active.
        int launchType = tagManager.isActive() ? tagManager.launchType : -999;
        if (launchType != -999 &&
                launchType != -1 &&
                launchType != 0 &&
                launchType != 1 &&
                launchType != 2) {
            throw new IllegalStateException("BDNetworkTagManager#updateLaunchType should be called while launch type changed");
        }
        return launchType;
    }

    /**
     * 标记新用户
     */
    public boolean markAsNewUser() {
        TagManager tagManager = TagManager.getInstance();
        if (!tagManager.isActive()) {
            return false;
        }
        return false;
    }

    /**
     * 触发网络请求方式
     */
    public int triggerType() {
        return 1;
    }

    public Map<String, Object> extra() {
        return null;
    }

}
