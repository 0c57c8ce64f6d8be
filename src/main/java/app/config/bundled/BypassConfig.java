/*
 * Gson-mapped holder for two string lists, one of hosts and one of paths; either getter returns
 * null when its key is absent.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BypassConfig {
    @SerializedName("bypass_boe_host_list")
    private List<String> hostList;

    @SerializedName("bypass_boe_path_list")
    private List<String> pathList;

    public final List<String> getHostList() {
        return hostList;
    }

    public final List<String> getPathList() {
        return pathList;
    }
}
