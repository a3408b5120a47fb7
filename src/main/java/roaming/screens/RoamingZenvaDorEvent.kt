/*
 * Events in a roaming pack purchase flow: cancel, confirm, and terms requests keyed by pack id,
 * the loaded pack detail, success with a transaction id, and two kinds of failure.
 */
package roaming.screens

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDetailBase

sealed class RoamingZenvaDorEvent {
    data object OnCancelClick : RoamingZenvaDorEvent()
    data class OnConfirmClick(val roamingPackId: String) : RoamingZenvaDorEvent()
    data class OnTermsAndConditionsClick(val roamingPackId: String, val roamingPackType: OptionPackType) : RoamingZenvaDorEvent()
    data class OnPackDetailSuccess(val roamingPack: PackDetailBase) : RoamingZenvaDorEvent()
    data class OnSuccessZenvaDor(val roamingPack: PackDetailBase, val transactionId: String) :
        RoamingZenvaDorEvent()
    /**
     * An HTTP failure gives its status code, error code, and message as plain fields.
     * OnPurchaseBusinessError wraps a BusinessError instead.
     */
    data class OnPurchaseError(val httpCode: Int, val errorCode: String, val errorCodeMessage: String) :
        RoamingZenvaDorEvent()
    data class OnPurchaseBusinessError(val businessError: BusinessError) :
        RoamingZenvaDorEvent()
}
