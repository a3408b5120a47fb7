/*
 * Groups two required lists of ContactItem, social networks and contact numbers, under their JSON
 * keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LordeTo(
        @Json(name = "social_network")
        val socialNetworks: List<ContactItem>,
        
        @Json(name = "contact_numbers")
        val contactNumbers: List<ContactItem>
)
