package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

/**
 * Class used for receive data from the API.
 */
@JsonClass(generateAdapter = true)
data class Store(
        val name: String,
        val address: String
)
