package app.assistant.phone.connect.features.album.stats;

/**
 * Counts of one import (keyed by its import id), for the event sent when the user opens the
 * screen from the import notification.
 */
public final class UploadTask {
    public int importCount;
    public int successCount;
    public int failCount;
    public String failReason = "";
    /** Milliseconds from the notification to the click. */
    public long clickLag;
}
