/*
 * Lists the color styles with their JSON names. PROMOTIONAL_EVENT and UNKNOWN carry no @Json name,
 * so Moshi matches them by their constant names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class Style {
    @Json(name = "default_color")
    DEFAULT,

    @Json(name = "personal_pay_color")
    PERSONAL_PAY,

    @Json(name = "promotional_color")
    PROMOTIONAL,

    @Json(name = "eventos_flow_color")
    FLOW_EVENTS,

    @Json(name = "highlight_color")
    HIGHLIGHT_EVENTS,

    PROMOTIONAL_EVENT,
    UNKNOWN,
}
