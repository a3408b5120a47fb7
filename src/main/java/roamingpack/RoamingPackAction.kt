package roamingpack

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDetailBase

/**
 * What a roaming pack's purchase screen asks of its activity: the purchase screen
 * (RoamingPackScreen) and the confirmation (RoamingPackConfirmationScreen) each send their own
 * subset.
 */
sealed class RoamingPackAction {
    data object Close : RoamingPackAction()

    /** The purchase screen's confirm. */
    data class Purchase(val extraId: String) : RoamingPackAction()

    /** The confirmation's confirm. */
    data class Buy(val extraId: String) : RoamingPackAction()

    data class Success(val pack: PackDetailBase, val commitNumber: String) : RoamingPackAction() {
        /** The confirmation registers the purchase under its transaction. */
        val detail: String get() = commitNumber
    }

    data class ShowTerms(val extraId: String, val type: OptionPackType, val title: String) : RoamingPackAction() {
        val termsType: OptionPackType get() = type
    }

    data class Failure(val httpCode: Int, val errorCode: String, val errorCodeMessage: String) : RoamingPackAction()

    data class RoamingError(val errorCode: Int, val title: String, val message: String) : RoamingPackAction()

    data class BusinessFailure(val error: BusinessError) : RoamingPackAction()

    /** The pack detail arrived: it is the selection that is bought. */
    data class ChangeSelection(val selection: PackDetailBase) : RoamingPackAction()

    data class TrackEvent(val eventName: String) : RoamingPackAction()
}
