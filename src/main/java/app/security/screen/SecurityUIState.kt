/*
 * Holds the render state of the security screen. It carries the loading, error and check-result
 * content required by BaseContent, two pills for the pending and history views, and an optional
 * transactional error.
 */
package app.security.screen

import ar.com.zalvafen.galnorix.view.model.BaseContent
import ar.com.zalvafen.galnorix.view.model.PillModel
import ar.com.zalvafen.galnorix.view.model.PillType
import ar.com.zalvafen.galnorix.view.model.SecurityCheckResultUIModel
import app.res.StringResourceIds

/**
 * By default the state is loading with empty content and no transactional error, and only the
 * pending pill is selected.
 */
data class SecurityUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: SecurityCheckResultUIModel = SecurityCheckResultUIModel(),
    val pendingPill: PillModel = PillModel(
        title = StringResourceIds.pendingPillLabel,
        selected = true,
        pillType = PillType.PENDING
    ),
    val historyPill: PillModel = PillModel(
        title = StringResourceIds.historyPillLabel,
        selected = false,
        pillType = PillType.HISTORY
    ),
    val transactionalError: TransactionalError? = null
) : BaseContent<SecurityCheckResultUIModel>
