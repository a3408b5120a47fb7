/*
 * Keeps a Compose-observed scanning flag for the card scan dialog and passes dialog views and
 * clicks to the analytics interactor.
 */
package app.creditcard.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.cardentry.analytics.CardScanDialogScreen
import app.viewmodel.BaseViewModel2

class ScanViewModel(private val scanCreditCardAnalyticsInteractor: CardScanDialogScreen) : BaseViewModel2(scanCreditCardAnalyticsInteractor) {
    
    /**
     * onScanningChanged and updateScanning both write this flag, and isScanning reads it.
     */
    private val scanning = mutableStateOf(false)

    fun isScanning(): Boolean = scanning.value

    fun onScanningChanged(value: Boolean) {
        updateScanning(value)
    }

    fun updateScanning(value: Boolean) {
        scanning.value = value
    }

    fun trackError(message: String) {
        scanCreditCardAnalyticsInteractor.trackDialogView(message)
    }

    fun trackEvent(message: String, element: String) {
        scanCreditCardAnalyticsInteractor.trackDialogClick(message, element)
    }
}
