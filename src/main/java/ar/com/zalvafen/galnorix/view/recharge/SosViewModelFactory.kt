/*
 * Builds an SosViewModel backed by a new SosRepository wrapped in an SosDataSource, titled with
 * the localized SOS title read from the activity. It is passed as a function to the base view
 * model factory.
 */
package ar.com.zalvafen.galnorix.view.recharge

import ar.com.fenroto.R
import datasource.SosDataSource
import repository.SosRepository
import screen.ScreenTitle
import sosrecharge.SosViewModel

class SosViewModelFactory(private val activity: RechargeSOSPurchaseActivity) : () -> SosViewModel {
    override fun invoke(): SosViewModel {
        val repo = SosRepository()
        val dataSource = SosDataSource(repo)
        val title =  ScreenTitle(activity.getString(R.string.recharge_sos_title))
        return SosViewModel(dataSource,title)
    }
}
