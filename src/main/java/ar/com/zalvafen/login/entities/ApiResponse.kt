package ar.com.zalvafen.login.entities

import uh.c_2

/**
 * Both fields are nullable, so a response may carry data, an error, or neither.
 */
data class ApiResponse<Data>(
    @field:c_2("data") val data: Data?,
    @field:c_2("error") val error: BusinessError?
)
