package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class RejectedStatus(val jsonProperty: String) {
    @Json(name = "HARD_REJECTION_REASON")
    HARD_REJECTION_REASON("HARD_REJECTION_REASON"),

    UNKNOWN("unknown")
}
