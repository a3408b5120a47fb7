package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper para las respuestas del BackEnd, con "data" y "error".
 */
@JsonClass(generateAdapter = true)
data class GalnorixResponse<out Data>(
        /**
         * Propiedad que tendrá el resultado del servicio.
         */
        @Json(name = "data")
        val data: Data?,

        /**
         * Error devuelto por el servicio.
         */
        @Json(name = "error")
        val error: BusinessError?)
