/*
 * An API result carrying a BusinessError. Typing it with Nothing lets it stand for any
 * ApiResponse.
 */
package ar.com.zalvafen.login.api

import ar.com.zalvafen.login.entities.BusinessError

data class BusinessErrorApiResponse(
    val businessError: BusinessError
) : ApiResponse<Nothing>()
