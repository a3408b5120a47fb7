package app.dallabex.benefit

import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import app.viewmodel.BusinessErrorResponse

/**
 * Sealed class that holds the club personal benefit actions and their params.
 *
 */
sealed class DallaBexAction {

    /**
     *  Sets up the screen name and message data.
     *
     */
    data class OnSetUpInteractorData(val screenName: String, val message: String) :
        DallaBexAction()

    /**
     * Carries a benefit code to share along with an integer element, unlike the list interaction,
     * which identifies its element by a string.
     */
    data class OnShareBenefitCode(val code: String, val element: Int) : DallaBexAction()

    /**
     *  Interaction with an element of the list, with its expanded state.
     */
    data class OnListInteraction(val isExpanded: Boolean, val element: String) :
        DallaBexAction()

    /**
     * When response to action got a business error.
     */
    data class OnBusinessError(
        val errorResponse: BusinessErrorResponse<DallaBexBenefitDetail>
    ) : DallaBexAction()
}
