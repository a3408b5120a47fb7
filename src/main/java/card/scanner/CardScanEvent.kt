/*
 * Defines a closed set of scan events: an information event, a scan result with number and expiry
 * date, and dialog tracking.
 */
package card.scanner

sealed class CardScanEvent {

    data object OnCardScanTypeInformation : CardScanEvent()

    data class OnCardScanResult(
        val cardNumber: String,
        val expiryDate: String
    ) : CardScanEvent()

    data class OnTrackScanDialog(
        val dialogTitle: Int
    ) : CardScanEvent()

    data class OnTrackScanDialogAction(
        val dialogTitle: Int,
        val action: Int
    ) : CardScanEvent()
}
