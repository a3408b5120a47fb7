package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType as ServiceStatus

/**
 * Class used for receive data from the API.
 */
@JsonClass(generateAdapter = true)
data class StickyHeaderApiModel(
        @Json(name = "title") val title: String? = null,
        @Json(name = "description") val description: String,
        @Json(name = "descriptionLinkAction") val descriptionLinkAction: ActionLink? = null,
        @Json(name = "buttons") val buttons: StickyButtonsApiModel? = null,
        @Json(name = "service_status") val stickyType: ServiceStatus
)
