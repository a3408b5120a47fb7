/*
 * Defines the closed set of actions the code screen can emit: setup data with a screen name and
 * optional message, a business error, code and list clicks, and closing; a when over it can be
 * exhaustive.
 */
package app.dallabex.benefit

import androidx.annotation.StringRes
import app.viewmodel.BusinessErrorResponse

sealed class DallaBexCodeScreenAction {
    data class OnSetUpInteractorData(val screenName: String, val message: String?) :
        DallaBexCodeScreenAction()

    data class OnBusinessError(val error: BusinessErrorResponse<*>) : DallaBexCodeScreenAction()

    data class OnGetCodeClick(@StringRes val element: Int) : DallaBexCodeScreenAction()
    data class OnListClick(val isContracted: Boolean, val element: String) :
        DallaBexCodeScreenAction()

    object Close : DallaBexCodeScreenAction()
}
