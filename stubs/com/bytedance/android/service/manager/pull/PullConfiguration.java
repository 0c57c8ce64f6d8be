// Stand-in for the push SDK: what a pull runs with (process, scene 1 online / 2 alliance, device id).
package com.bytedance.android.service.manager.pull;

import org.json.JSONObject;

/**
 * settingsFromCompose stays null and pullAidAndDids stays empty, as nothing here sets them.
 */
public class PullConfiguration {
    private final String processName;
    private final int sceneId;
    private String did;
    private boolean active;
    private JSONObject settingsFromCompose;
    private String pullAidAndDids = "";

    public PullConfiguration(String processName, int sceneId, String did) {
        this.processName = processName;
        this.sceneId = sceneId;
        this.did = did;
    }

    public String getProcessName() { return processName; }
    public int getSceneId() { return sceneId; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public boolean isActive() { return active; }
    public void setIsActive(boolean active) { this.active = active; }
    public JSONObject getSettingsFromCompose() { return settingsFromCompose; }
    public String getPullAidAndDids() { return pullAidAndDids; }
}
