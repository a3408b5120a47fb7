/*
 * Sealed result with one success case carrying the suspended flag.
 */
package app.model.response

sealed class DataCleanResult {
    data class SuccessDataClean(val isSuspended: Boolean) : DataCleanResult()
}
