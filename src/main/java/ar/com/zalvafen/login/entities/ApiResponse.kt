/*
 * Holds a reply's optional payload of any type and optional business error.
 */
package ar.com.zalvafen.login.entities

import com.squareup.moshi.Json

data class ApiResponse<Data>(
    @field:Json(name = "data") val data: Data?,
    @field:Json(name = "error") val error: BusinessError?
)
