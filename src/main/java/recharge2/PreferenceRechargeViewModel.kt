package recharge2

import app.payment5.CardRechargeDataSource
import app.recharge.tracking.CardRechargeScreen
import app.recharge5.RechargeService

class PreferenceRechargeViewModel(
	model: CardRechargeDataSource,
	rechargeModel: RechargeService,
	private val interactor3: CardRechargeScreen
) : RechargeViewModel(
	model = model,
	autoPayService = rechargeModel,
	interactor = interactor3
) {
	
	private var paymentId: String? = null
	
	fun onElementClick(element: String) {
		// One click is tracked twice, as a UI interaction and as a dashboard view.
		trackUiInteraction(element = element)
		interactor3.trackDashboardView()
	}
	
	fun submitMessage(message: String) {
		// The amount is tracked only when a recharge detail exists; otherwise the message is
		// logged as an error.
		if (hasRechargeDetail()) {
			interactor3.trackRechargeSent(message, getRechargeDetail().creditAmount.value)
		} else {
			interactor3.trackError(message)
		}
	}
	
	fun startPayment(preferenceId: String, paymentId: String, country: String) {
		// paymentId is stored here but not read anywhere in this class.
		this.paymentId = paymentId
		setPreferenceId(preferenceId)
		setCountry(country)
	}
	
}
