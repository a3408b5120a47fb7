/*
 * Turns an OperationState into what the UI shows for it: a badge type, a localized label and
 * success or failure texts, plus checks for whether a state is final or still pending. The
 * functions hold no state, and those that take a Context only resolve string resources through
 * getString.
 */
package app.view.security

import commons.view.components.BadgeType
import android.content.Context
import ar.com.zalvafen.galnorix.api.model.OperationState
import app.res.StringResourceIds

/**
 * Any state that is not approved, rejected or expired, such as a pending one, falls back to the
 * FAIL badge, the same badge a rejection gets.
 */
fun toOperationStatus(statusOperation: OperationState) = when (statusOperation) {
    OperationState.OPERATION_APPROVED -> BadgeType.SUCCESS
    OperationState.OPERATION_REJECTED -> BadgeType.FAIL
    OperationState.OPERATION_EXPIRED -> BadgeType.EXPIRED
    else -> BadgeType.FAIL
}

/**
 * States without a label, such as pending or sent, yield an empty string rather than an error.
 */
fun getStatusDescription(statusOperation: OperationState, context: Context): String {
    return when (statusOperation) {
        OperationState.OPERATION_APPROVED -> context.getString(StringResourceIds.statusApproved)
        OperationState.OPERATION_REJECTED -> context.getString(StringResourceIds.statusRejected)
        OperationState.OPERATION_EXPIRED -> context.getString(StringResourceIds.statusExpired)
        else -> ""
    }
}

fun getStatusMessage(isSuccess: Boolean, context: Context): String {
    return context.getString(if (isSuccess) StringResourceIds.statusMessageSuccess else StringResourceIds.statusMessageFailure)
}

fun getSecondaryMessage(isSuccess: Boolean, context: Context): String {
    return context.getString(if (isSuccess) StringResourceIds.secondaryMessageSuccess else StringResourceIds.secondaryMessageFailure)
}

/**
 * A state outside both this list and the pending list makes both checks return false.
 */
fun isFinalState(statusOperation: OperationState): Boolean {
    return when (statusOperation) {
        OperationState.OPERATION_APPROVED,
        OperationState.OPERATION_REJECTED,
        OperationState.OPERATION_EXPIRED,
        -> true
        else -> false
    }
}

fun isPendingState(statusOperation: OperationState): Boolean {
    return when (statusOperation) {
        OperationState.OPERATION_PENDING,
        OperationState.OPERATION_SEND,
        OperationState.OPERATION_ENROLLMENT,
        -> true
        else -> false
    }
}
