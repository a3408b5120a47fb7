package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

/**
 * @property amount int
 * @property unit String
 */
@JsonClass(generateAdapter = true)
data class BenefitData(
	val amount: Int,
	val unit: String
)
