/*
 * Sealed result type, extended here by SuccessResponse and NetworkErrorResponse.
 */
package app.api.response

sealed class ApiResponse2<out Data>
