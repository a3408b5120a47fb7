/*
 * Describes one contact entry with a numeric id, a display name, a redirect string and an icon
 * string. All four are required and non-null in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactItem(
        @Json(name = "id") 
        val id: Int,
        
        @Json(name = "name")
        val name: String,

        @Json(name = "redirect")
        val redirect: String,

        @Json(name = "icon")
        val icon: String
)
