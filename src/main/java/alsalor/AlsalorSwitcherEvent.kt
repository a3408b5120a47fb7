/*
 * Three outcomes of the switcher: success with plans, status and flags, an error with no data, or
 * empty with only the isCapro flag.
 */
package alsalor

import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus

sealed class AlsalorSwitcherEvent {

    data class OnUpsellSwitcherSuccessAction(
        val plans: List<AlsalorPlan>,
        val alsalorStatus: AlsalorStatus,
        val isCapro: Boolean,
        val isOffCampaign: Boolean,
        val isTheOnlyPlan: Boolean,
        val planMarket: String?,
        val metrics: MetricsAlsalor?,
    ) : AlsalorSwitcherEvent()

    /**
     * Being a data object, it has a readable toString and needs no fields.
     */
    data object OnUpsellSwitcherErrorAction : AlsalorSwitcherEvent()

    data class OnUpsellSwitcherEmptyAction(val isCapro: Boolean) : AlsalorSwitcherEvent()
}
