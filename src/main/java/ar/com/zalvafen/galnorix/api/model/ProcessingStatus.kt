package ar.com.zalvafen.galnorix.api.model

import json.Json

enum class ProcessingStatus {
    @Json(name = "SUCCESS")
    SUCCESS,
    @Json(name = "PENDING")
    PENDING,
    UNKNOWN,
}
