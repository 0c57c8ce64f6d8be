/*
 * Gson-mapped rule pairing one host string with a list of path strings; fields are null when their
 * keys are absent.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostPathRule {
    @SerializedName("host")
    private String host;
    @SerializedName("path")
    private List<String> path;

    public String getHost() {
        return host;
    }

    public List<String> getPath() {
        return path;
    }
}
