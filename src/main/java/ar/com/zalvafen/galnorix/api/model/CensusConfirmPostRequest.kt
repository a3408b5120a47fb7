/*
 * Request body listing the mobile services to confirm, sent under the JSON key mobiles_numbers.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusConfirmPostRequest(

	@Json(name="mobiles_numbers")
	val mobileNumbers: List<CensusMobileServiceConfirm>
)
