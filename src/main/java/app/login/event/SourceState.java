package app.login.event;

/**
 * Asks the main screen to show (enabled) or hide the global loading view; source names who asked.
 */
public class SourceState {
    public final String source;
    public final boolean enabled;

    public SourceState(String source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
}
