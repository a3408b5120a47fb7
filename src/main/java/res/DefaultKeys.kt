/*
 * Gives the id of the XML resource remote_config_defaults, read anew on every access.
 */
package res

object DefaultKeys {
    val DEFAULTS: Int
        get() = R.xml.remote_config_defaults
}
