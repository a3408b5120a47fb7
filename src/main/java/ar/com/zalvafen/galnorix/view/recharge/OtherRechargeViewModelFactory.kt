/*
 * Builds an OtherRechargeViewModel titled with the localized other-options title read from the
 * given activity. It is passed as a function to the base view model factory.
 */
package ar.com.zalvafen.galnorix.view.recharge

import ar.com.fenroto.R
import otherrecharge.OtherRechargeViewModel
import screen.OtherRechargeTitle

class OtherRechargeViewModelFactory(private val activity: BaseOtherRechargeOptionsActivity) : () -> OtherRechargeViewModel {
    override fun invoke(): OtherRechargeViewModel {
        val title = OtherRechargeTitle(activity.getString(R.string.card_recharge_other_options_title))
        return OtherRechargeViewModel(title)
    }
}
