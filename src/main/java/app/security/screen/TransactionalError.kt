/*
 * Pairs an HTTP status with an error code for SecurityUiState.
 */
package app.security.screen

data class TransactionalError(
    val httpCode: Int,
    val errorCode: Int
)
