/*
 * Holds a single preference URL, which is empty by default.
 */
package app.mercadopago

data class SuccessPreference(
    val preferenceUrl: String = "",
)
