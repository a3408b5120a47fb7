/*
 * Closed set of the two ways a code can be rejected: invalid or expired.
 */
package app.model

sealed class CodeStatus {
    data object InvalidCode : CodeStatus()
    data object ExpiredCode : CodeStatus()
}
