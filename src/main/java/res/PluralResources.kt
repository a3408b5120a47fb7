package res

/** Resource ids of the app's plurals, by name. */
object PluralResources {
    val days: Int get() = app.res.R.plurals.days
}
