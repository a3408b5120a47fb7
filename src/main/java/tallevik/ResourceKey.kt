/*
 * Selects which string resource getStringResId returns for a country, one CountryStringResources
 * field per constant.
 */
package tallevik

enum class ResourceKey {
    PHONE_TITLE,
    ALIAS_BANNER,
    PAYMENT_REF_BANNER,
    PAYMENT_DELAY_DISCLAIMER,
    PAYMENT_PENDING_DISCLAIMER,
    PAYMENT_PENDING_WITHOUT_DEBIT_DISCLAIMER,
    PAYMENT_IN_PROGRESS_DISCLAIMER,
    BILLING_DELAY_BANNER,
    BILLING_HISTORY_DESCRIPTION,
    COUNTRY_NAME
}
