/*
 * Defines the closed set of events for a list of SOS packs: two error results that carry the
 * failed list response, a pack click, and a view-tracking event over the whole list.
 */
package app.sos.event

import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.SosPack

sealed class SosPackEvent {

    data class OnBusinessErrorResponse(
        val apiResponse: BusinessErrorResponse<List<SosPack>>
    ) : SosPackEvent()


    data class OnErrorResponse(
        val apiResponse: ErrorResponse<List<SosPack>>
    ) : SosPackEvent()

    /**
     * Holds the clicked pack's id and position together with the whole list it came from.
     */
    data class OnSosPackClick(
        val packId: String,
        val position: Int,
        val sosPackList: List<SosPack>
    ) : SosPackEvent()


    data class OnTrackViewItemEvent(
        val sosPackList: List<SosPack>
    ) : SosPackEvent()

}
