package app.autodebit.events

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse

/**
 * The response cases mirror those the screen forwards as BaseSetAutoDebitAction, one per response
 * type.
 */
sealed class RemoveAutoDebitAction {
    /**
     * The element payload is carried as given and not checked here.
     */
    data class OnClickConfirm(val element: Int) : RemoveAutoDebitAction()
    data class OnClickCancel(val element: Int) : RemoveAutoDebitAction()

    data object OnRemoveAutoDebitSuccessResponse : RemoveAutoDebitAction()
    data class OnRemoveAutoDebitErrorResponse(val response: ErrorResponse<Any>) : RemoveAutoDebitAction()
    data class OnRemoveAutoDebitBusinessErrorResponse(val response: BusinessErrorResponse<Any>) : RemoveAutoDebitAction()
    data object OnRemoveAutoDebitEmptyResponse : RemoveAutoDebitAction()

}
