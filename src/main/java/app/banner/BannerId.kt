/*
 * Ties each pre-configured in-app banner to its string id; the ids mix hyphens and underscores, so
 * lookups must use the exact stored string.
 */
package app.banner

/**
 * IDs for pre-configured in-app banners.
 */
enum class BannerId(val id: String) {
    AUTOMATIC_DEBIT_CVU_PROMOTIONAL_BANNER("banner-personal-pay-adhesion-cvu"),

    RECHARGE_PERSONAL_PAY_INFORMATIVE_BANNER("personal_pay_new_banner_recargas"),

    AUTOMATIC_DEBIT_ADHESION_BANNER("banner_promocional_debito_automatico"),

    VIDEO_PASS_INFORMATIVE_BANNER("packs-video-pass-gigas-apps"),

    NIGHT_PACKS_PURCHASE_BANNER("packs-noche"),

}
