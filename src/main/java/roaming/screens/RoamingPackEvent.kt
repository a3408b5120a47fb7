/*
 * Gathers user actions and purchase outcomes into one sealed event type, so a when over
 * RoamingPackEvent can cover every case without an else branch.
 */
package roaming.screens

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.OptionPackType

sealed class RoamingPackEvent {

    data class OnConfirmClick(val roamingPack: FixedPricePackDetail) : RoamingPackEvent()

    data class OnCheckBoxClicked(val isChecked: Boolean, val component: String) : RoamingPackEvent()

    data class OnSuccessZenvaDor(
        val roamingPack: FixedPricePackDetail,
        val transactionId: String
    ) : RoamingPackEvent()

    /**
     * Carries the HTTP status with an error code and message, unlike OnPurchaseBusinessError,
     * which wraps a BusinessError.
     */
    data class OnPurchaseError(val httpCode: Int, val errorCode: String, val errorCodeMessage: String) :
        RoamingPackEvent()

    data class OnPurchaseBusinessError(val businessError: BusinessError) : RoamingPackEvent()

    data class OnTermsAndConditionsClick(
        val roamingPackId: String,
        val roamingPackType: OptionPackType
    ) :
        RoamingPackEvent()

    data object OnCancelClick : RoamingPackEvent()
}
