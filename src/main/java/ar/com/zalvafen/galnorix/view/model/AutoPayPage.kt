/*
 * Lists the auto-pay pages in flow order, each with a one-based position and a screen name.
 */
package ar.com.zalvafen.galnorix.view.model

enum class AutoPayPage(val position: Int,
                       val screenName: String) {

    /**
     * Positions run 1 to 4 in declaration order, so each equals ordinal plus one.
     */
    SELECT_AMOUNT(
        position = 1,
        screenName = "Todas las recargas"
    ),

    SELECT_DATE(
        position = 2,
        screenName = "Día de renovación"
    ),

    RECHARGE_DETAIL(
        position = 3,
        screenName = "Detalle de tu recarga programada"
    ),

    SELECT_CARD(
        position = 4,
        screenName = "Metodo de pago"
    )

}
