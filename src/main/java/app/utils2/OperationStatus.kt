/*
 * Three outcome states for an operation: success, pending or error.
 */
package app.utils2

enum class OperationStatus {
    SUCCESS,
    PENDING,
    ERROR,
}
