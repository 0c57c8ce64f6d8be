package app.event;

/**
 * Tells that a page's video could not be fetched or played; message names where.
 */
public final class PlayerErrorEvent {
    public final String message;

    public PlayerErrorEvent(String message) {
        this.message = message;
    }
}
