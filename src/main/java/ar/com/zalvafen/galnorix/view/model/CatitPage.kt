package ar.com.zalvafen.galnorix.view.model

/**
 * @property position = position of the page in the flow
 * @property trackScreenName = screen name used for tracking
 * @property flow = name of the flow the page belongs to
 */
enum class CatitPage(
    val position: Int,
    val trackScreenName: String,
    val flow: String
) {
    /**
     * Positions run 1 to 4 and order the pages within the flow.
     */
    MOBILE_TERMS_PAGE(1, "informacion", "cambio de titularidad"),
    MOBILE_LINE_PAGE(2, "ingresa datos", "cambio de titularidad"),
    /**
     * Shares position 3 with the plural variant; only one of the two appears in a flow.
     */
    MOBILE_CONFIRM_DATA_PAGE(3, "verifica datos", "cambio de titularidad"),
    MOBILE_CONFIRM_PLURAL_DATA_PAGE(3, "verifica datos dos o mas hogares", "cambio de titularidad"),
    MOBILE_SMS_PAGE(4, "validacion de codigo", "cambio de titularidad")
}
