package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Money
import tk.Json
import tk.JsonClass

/**
 * Both fields are required; an empty benefits array is accepted and yields an empty list.
 */
@JsonClass(generateAdapter = true)
data class CensusBenefits(
    @Json(name = "total_discount") val totalDiscount: Money,
    @Json(name = "benefits") val censusBenefits: List<CensusBenefit>
)
