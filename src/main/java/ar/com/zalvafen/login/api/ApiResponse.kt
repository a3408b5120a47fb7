/*
 * Sealed base for API results. Its covariant Data lets the error variants extend
 * ApiResponse<Nothing>.
 */
package ar.com.zalvafen.login.api

sealed class ApiResponse<out Data>
