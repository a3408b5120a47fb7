/*
 * Data for pack auto-pay onboarding: saved cards, the chosen recharge option, and a
 * default-constructed AutoPayDataModel.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.SavedCard

data class PackAutoPayOnboardingContent(
        val savedCards: List<SavedCard>,
        val cardRechargeOption: SelectedCreditRechargeOption,
        val autoPayDataModel: AutoPayDataModel = AutoPayDataModel())
