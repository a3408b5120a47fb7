/*
 * One-off actions the autopay screen asks its host to carry out: open saved cards with a recharge
 * option, open add-card, report a continue tap by button name, or show an error.
 */
package autopay.screens

import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption

sealed class AutopayEffect {
    data class GoToSavedCardsActivity(
        val savedCards: List<SavedCard>,
        val cardRechargeOption: SelectedCreditRechargeOption
    ) : AutopayEffect()
    data class OnContinueButtonClick(val buttonName: String) : AutopayEffect()
    data object GoToAddCardActivity : AutopayEffect()
    data object OnError : AutopayEffect()
}
