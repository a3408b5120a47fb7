/*
 * An API result holding only a message, assignable to any ApiResponse type.
 */
package ar.com.zalvafen.login.api

data class EmptyApiResponse(
    val message: String
) : ApiResponse<Nothing>()
