package purchase

/**
 * What the RTD offer's purchase dialog asks its activity to do: change the pack, buy the offer,
 * read its terms, close, or report that the dialog was shown.
 */
sealed class MercadoStudioAction {
    data class ChangePack(val label: String) : MercadoStudioAction()
    data class OnPopupClick(val view: String, val id: String) : MercadoStudioAction()
    data class RequestTerms(val gaCustomDimensions: String, val title: String, val purchaseType: String) : MercadoStudioAction()
    object CloseDialog : MercadoStudioAction()
    data class OnPopupShown(val view: String) : MercadoStudioAction()
}
