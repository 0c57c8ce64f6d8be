package app.event;

/**
 * Asks the screen that posted it (named by from) to close itself.
 */
public final class FinishActivityEvent {
    public final String from;

    public FinishActivityEvent(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "FinishActivityEvent(from=" + from + ")";
    }
}
