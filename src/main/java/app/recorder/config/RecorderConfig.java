package app.recorder.config;

/**
 * Where a recorder works: its workspace folder.
 */
public class RecorderConfig {
    public final String workspace;

    public RecorderConfig(String workspace) {
        this.workspace = workspace;
    }
}
