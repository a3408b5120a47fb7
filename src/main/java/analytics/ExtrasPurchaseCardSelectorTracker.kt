package analytics

/**
 * The card selection of an extra bought with a card, under the screen name it is given.
 */
class ExtrasPurchaseCardSelectorTracker(screenName: String) : AnalyticsTracker(screenName, "compra de pack con tarjeta") {

    fun trackBackClick() = trackUIInteraction("volver")

    fun trackTermsClick() = trackUIInteraction("terminos y condiciones")

    fun trackConfirmClick() = trackUIInteraction("continuar")

    fun trackCardSelected() = trackUIInteraction("tarjeta seleccionada")

    fun trackAddCardClick() = trackUIInteraction("agregar tarjeta")

    fun trackCvvValid(extraName: String) = trackUIInteractionComponent(extraName, "codigo de seguridad", "completo")
}
