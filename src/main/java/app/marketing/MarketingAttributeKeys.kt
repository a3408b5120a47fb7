/*
 * Profile attribute keys set by MarketingCloudSetup.updateProfile; attributeKeys lists all four.
 */
package app.marketing

object MarketingAttributeKeys {
    const val COUNTRY = "country"
    const val CONVERGENT = "convergent"
    const val CLIENT_TYPE = "client_type"
    const val LAST_LOGIN = "last_login"

    val attributeKeys = listOf(COUNTRY, CONVERGENT, CLIENT_TYPE, LAST_LOGIN)
}
