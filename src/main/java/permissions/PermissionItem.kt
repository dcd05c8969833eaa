package permissions

/**
 * One row of the permission overview with the permission's current grant state.
 */
data class PermissionItem(
    val iconRes: Int,
    val granted: Boolean,
    val title: String,
    val desc: String
)
