/*
 * Lists two Android permissions for the mirror-casting check and pairs each with an isBlock flag:
 * true for audio recording, false for posting notifications.
 */
package app.mirror.permission.model;

public enum PermissionType2 {
    AUDIO(true, "android.permission.RECORD_AUDIO"),
    NOTIFICATION(false, "android.permission.POST_NOTIFICATIONS");
    
    private final boolean isBlock;
    private final String rawPermission;

    PermissionType2(boolean isBlock, String rawPermission) {
        this.isBlock = isBlock;
        this.rawPermission = rawPermission;
    }

    public final String getRawPermission() {
        return this.rawPermission;
    }

    public final boolean isBlock() {
        return this.isBlock;
    }
}
