package app.mirror.permission.model

/**
 * One row of the mirror-casting permission list: its texts, icon and permission type.
 */
class PermissionItem(
    val title: String,
    val description: String,
    val icon: Int,
    val permissionType: PermissionType2
) {
    /** Whether the user has granted it, as the permission check page last read it. */
    var granted: Boolean = false
}
