package app.autodebit.events

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse

/**
 * The response cases mirror those the screen forwards as BaseSetAutoDebitAction, one per response
 * type.
 */
sealed class BaseSetAutoDebitAction {
    /**
     * The element payload is carried as given and not checked here.
     */
    data class OnClickConfirm(val element: Int) : BaseSetAutoDebitAction()
    data class OnClickCancel(val element: Int) : BaseSetAutoDebitAction()

    data object OnRemoveAutoDebitSuccessResponse : BaseSetAutoDebitAction()
    data class OnRemoveAutoDebitErrorResponse(val response: ErrorResponse<*>) : BaseSetAutoDebitAction()
    data class OnRemoveAutoDebitBusinessErrorResponse(val response: BusinessErrorResponse<*>) : BaseSetAutoDebitAction()
    data object OnRemoveAutoDebitEmptyResponse : BaseSetAutoDebitAction()

    /** The main button of the set/modify screen (its label is the analytics element). */
    data class OnPrimaryButtonClick(val element: String) : BaseSetAutoDebitAction()

    /** The secondary button of the set/modify screen. */
    data class OnSecondaryButtonClick(val element: String) : BaseSetAutoDebitAction()

}
