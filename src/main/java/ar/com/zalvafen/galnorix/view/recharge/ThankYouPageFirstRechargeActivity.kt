/*
 * Shows the confirmation after a first recharge by reading a RechargeResponse from the launching
 * intent, storing it in the view model and writing the formatted recharge amount and new credit
 * into the message text. onCreate must run before onSessionSuccess, because setupViews writes to
 * the binding that onCreate inflates. A non-mobile service or a missing or mistyped extra ends in
 * the generic error screen instead. The home button cancels the recharge in the view model, then
 * leaves for home and closes this screen.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import databinding.ActivityThankYouPageFirstRechargeBinding
import app.recharge.tracking.CardRechargeOverlay
import resources.R
import app.viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.model.MobileService
import session.UserSession
import firstrecharge.FirstRechargeViewModel
import app.util.text.toFormattedText

class ThankYouPageFirstRechargeActivity : WhiteBaseActivity() {

    /**
     * Resolved through ViewModelProvider, so a view model already stored for this activity is
     * reused rather than rebuilt.
     */
    val viewModel: FirstRechargeViewModel by lazy { createViewModel(this) }
    lateinit var binding: ActivityThankYouPageFirstRechargeBinding

    override fun onSessionSuccess(currentSession: UserSession) {
        when (currentSession.service) {
            is MobileService -> {
                // The typed overload is only relied on above API 33
                val data: RechargeResponse? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EXTRA_RECHARGE_DATA, RechargeResponse::class.java)
                } else {
                    // The untyped call returns any Parcelable, and the safe cast turns a value of
                    // another type into null, which then leads to the generic error.
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(EXTRA_RECHARGE_DATA) as? RechargeResponse
                }
                if (data != null) {
                    viewModel.updateRechargeData(data)
                    setupViews()
                } else {
                    loadGenericError()
                }
            }
            else -> loadGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates straight into the base layout's container with attachToParent set to true, so
        // the returned binding needs no further adding.
        binding = ActivityThankYouPageFirstRechargeBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    /**
     * cancelRecharge runs before navigation, and finish removes this screen so back does not
     * return to it.
     */
    private fun onGoHome() {
        viewModel.cancelRecharge()
        goHome()
        finish()
    }

    private fun setupViews() {
        viewModel.trackScreenView()

        // The format arguments go in a fixed order: the recharged amount first, then the resulting
        // credit.
        binding.textMessage.text = getString(
            R.string.first_recharge_success_caption,
            viewModel.rechargeData.recharge.formatted,
            viewModel.rechargeData.newCredit.formatted
        ).toFormattedText()
        binding.buttonHome.setOnClickListener { onGoHome() }
    }

    companion object {

        @JvmField
        val EXTRA_RECHARGE_DATA = "${ThankYouPageFirstRechargeActivity::class.java.name}.rechargeData"

        private fun createViewModel(
            activity: ThankYouPageFirstRechargeActivity
        ): FirstRechargeViewModel = ViewModelProvider(
            activity, BaseViewModelFactory {
                // This factory lambda runs only when the provider holds no stored instance.
                FirstRechargeViewModel(
                    rechargeAnalytics = CardRechargeOverlay(
                        screenName = activity.getString(R.string.flow_unity_ia_recharge)
                    )
                )
            }
        )[FirstRechargeViewModel::class.java]
    }
}
