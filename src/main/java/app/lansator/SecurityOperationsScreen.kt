/*
 * Reports security-operation screens through AnalyticsTracker, whose flow and section are state
 * shared between calls. trackStatusSection sets both, and trackOperations reads them back through
 * getFlow and getSection into a ViewItemList event, so it should run after trackStatusSection. The
 * helpers turn pills and operation states into the labels the events carry.
 */
package app.lansator

import analytics.events2.ViewItemList
import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.OperationState
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.view.model.PillModel
import ar.com.zalvafen.galnorix.view.model.PillType

class SecurityOperationsScreen(screenName: String) : AnalyticsTracker(screenName = screenName) {
    fun trackStatusSection(statusSection: String) {
        flow = "seguridad"
        // For example, statusSection "activas" gives the section "estado de cuenta :: activas".
        setSection(String.format("%1\$s :: %2\$s", "estado de cuenta", statusSection))
    }

    fun trackOperationResult(approved: Boolean) {
        setOperationName(if (approved) "operacion aprobada" else "operacion rechazada")
        setOperationCategory("mi cuenta")
        setOperationType("galnorix ahorro")
        // Clearing the section means one left by trackStatusSection is no longer set when
        // trackOperationSuccess runs.
        setSection(null)
        trackOperationSuccess()
    }

    fun trackOperations(operations: List<SecurityOperation>, pill: PillModel) {
        val analytics = ViewItemList(
            itemListName = pillTitle(pill),
            screenName = screenName,
            flow = getFlow(),
            items = buildOperationItems(operations, pillTitle(pill)),
            section = getSection(),
            section2 = historySectionName(pill)
        )
        sendEvent(analytics)
    }

    fun buildOperationItems(operations: List<SecurityOperation>, itemListName: String): List<Bundle> {
        // Builds one Bundle per operation, kept in list order; the index that mapIndexed supplies
        // is not used.
        return operations.mapIndexed { _, operation ->
            Bundle().apply {
                putString("item_list_name", itemListName)
                putString("item_name", operation.operationType)
                putString("item_category", "operaciones seguridad")
                putString("item_variant", statusLabel(operation.statusId))
            }
        }
    }

    fun pillTitle(pill: PillModel): String {
        // Any pill type other than HISTORY counts as pending.
        return if (pill.pillType != PillType.HISTORY) "gestiones pendientes" else "historial de gestiones"
    }

    fun historySectionName(pill: PillModel): String? {
        if (pill.pillType != PillType.HISTORY) return null
        return "historial"
    }

    fun statusLabel(operationState: OperationState): String {
        // States not listed here, including any added later, give an empty item_variant.
        return when (operationState) {
            OperationState.OPERATION_PENDING,
            OperationState.OPERATION_ENROLLMENT,
            OperationState.OPERATION_SEND -> "pendiente"

            OperationState.OPERATION_APPROVED -> "aprobada"
            OperationState.OPERATION_REJECTED -> "rechazada"
            OperationState.OPERATION_EXPIRED -> "vencida"
            else -> ""
        }
    }

    fun emptyStateLabel() = "empty state"

    fun genericLabel() = "generic"
}
