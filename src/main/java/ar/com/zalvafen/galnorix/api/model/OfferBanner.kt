/*
 * Models one offer banner parsed by Moshi; id, type, priority, title and message are required,
 * status defaults to Status.UNKNOWN and the rest to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
data class OfferBanner(
    val id: String,
    val type: Type,
    val priority: Int,
    val status: Status? = Status.UNKNOWN,
    val title: String,
    val message: String,
    val actions: ActionButton? = null,
    val icon: String? = null,
    val flow: String? = null
)
