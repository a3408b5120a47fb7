package res

/** Resource ids of the app's plurals, by name. */
object PluralResources {
    val days: Int get() = app.res.R.plurals.days
    val profile_devices_connected_devices_count: Int get() = app.res.R.plurals.profile_devices_connected_devices_count
}
