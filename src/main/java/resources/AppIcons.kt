package resources

/** The icons that the WiFi screens show. */
object AppIcons {
    val info: Int get() = R.drawable.ic_info
}
