package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Money
import tk.Json
import tk.JsonClass

/**
 * All three fields are non-null, so the generated adapter rejects both an absent key and an
 * explicit null.
 */
@JsonClass(generateAdapter = true)
data class CensusBenefit(
    @Json(name = "main_service") val mainService: String,
    @Json(name = "additional_service") val additionalService: String,
    @Json(name = "amount") val amount: Money
)
