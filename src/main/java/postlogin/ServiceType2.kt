/*
 * Service technologies, each paired with its JSON property name.
 */
package postlogin

enum class ServiceType2(
    val jsonProperty: String
) {
    MOBILE(jsonProperty = "mobile"),
    HOME(jsonProperty = "home"),
    /**
     * The JSON key differs from the constant name.
     */
    COPPER(jsonProperty = "home-landline"),
    FWA(jsonProperty = "fwa"),
    UNKNOWN(jsonProperty = "");
}
