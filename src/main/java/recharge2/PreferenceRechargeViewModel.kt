/*
 * Card recharge view model for the preference-based payment flow. startPayment keeps the payment
 * id and passes the preference id and country to the base class.
 */
package recharge2

import app.payment5.CardRechargeDataSource
import app.recharge.tracking.CardRechargeScreen
import app.recharge5.RechargeService

class PreferenceRechargeViewModel(
	model: CardRechargeDataSource,
	rechargeModel: RechargeService,
	private val screenAnalytics: CardRechargeScreen
) : RechargeViewModel(
	model = model,
	autoPayService = rechargeModel,
	interactor = screenAnalytics
) {
	
	private var paymentId: String? = null
	
	/**
	 * Each click also tracks a dashboard view.
	 */
	fun onElementClick(element: String) {
		trackUiInteraction(element = element)
		screenAnalytics.trackDashboardView()
	}
	
	fun submitMessage(message: String) {
		// The sent message is tracked with the credit amount only when a recharge detail exists.
		// Otherwise it is tracked as an error.
		if (hasRechargeDetail()) {
			screenAnalytics.trackRechargeSent(message, getRechargeDetail().creditAmount.value)
		} else {
			screenAnalytics.trackError(message)
		}
	}
	
	fun startPayment(preferenceId: String, paymentId: String, country: String) {
		this.paymentId = paymentId
		setPreferenceId(preferenceId)
		setCountry(country)
	}
	
}
