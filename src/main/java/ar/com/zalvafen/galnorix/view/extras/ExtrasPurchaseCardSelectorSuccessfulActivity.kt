/*
 * Shows the success screen after a card purchase of an extra. onCreate inflates the layout, and
 * onSessionChanged reads the summary and transaction id from the intent; if either is missing, the
 * offline error screen is shown. Otherwise it binds the subtitle and done button and sends
 * screen-view, success and transaction analytics. Both the done button and Back lead to the home
 * screen.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary
import databinding.ActivityExtrasPurchaseSuccessfulBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.SessionInfo
import text.capitalized
import text.formatted
import viewmodel.ExtrasPurchaseSuccessfulViewModel

/**
 * Pantalla de éxito de la compra de un extra con tarjeta.
 */
class ExtrasPurchaseCardSelectorSuccessfulActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityExtrasPurchaseSuccessfulBinding
    /**
     * Built lazily through SuccessViewModelProvider, so the first access in bindSuccessView
     * creates it with screen analytics.
     */
    private val viewModel: ExtrasPurchaseSuccessfulViewModel by lazy { ViewModelProvider(this, ViewModelFactory(SuccessViewModelProvider(this)))[ExtrasPurchaseSuccessfulViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExtrasPurchaseSuccessfulBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // As on the confirmation screen, only API 34 and up use the typed overload.
        val purchaseExtraCardSummary = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(INFO_EXTRA, PurchaseExtraCardSummary::class.java)
        } else {
            intent?.getParcelableExtra(INFO_EXTRA) as? PurchaseExtraCardSummary
        } ?: return loadOfflineError()

        // A null transaction id also leads to the offline error, so the analytics below never run
        // without one.
        val transactionId = intent.getStringExtra(TRANSACTION_EXTRA)
            ?: return loadOfflineError()

        bindSuccessView(transactionId, purchaseExtraCardSummary)
    }

    private fun bindSuccessView(transactionId: String, purchaseExtraCardSummary: PurchaseExtraCardSummary) {
        binding.tvSubtitle.text = getString(R.string.extra_purchase_card_successful_subtitle, purchaseExtraCardSummary.name).formatted()

        binding.btnDone.setOnClickListener { handleDoneClick() }

        viewModel.trackScreenView()

        viewModel.trackSuccess(transactionId, purchaseExtraCardSummary)

        // The transaction is reported under the capitalized pack_title string as its category
        // label, together with the id and the summary.
        viewModel.trackTransaction(transactionId, getString(R.string.pack_title).capitalized(), purchaseExtraCardSummary)
    }

    private fun handleDoneClick() {
        viewModel.trackDoneClick()
        goHome()
    }

    /**
     * Back goes home instead of popping to the previous activity, which the confirmation screen
     * has already finished.
     */
    override fun onBackPressed() {
        goHome()
    }

    companion object {
        /**
         * The transitionId parameter is stored under TRANSACTION_EXTRA and read back in
         * onSessionChanged as the transaction id.
         */
        fun createIntent(context: Context, purchaseExtraCardSummary: PurchaseExtraCardSummary, transitionId: String): Intent =
            Intent(context, ExtrasPurchaseCardSelectorSuccessfulActivity::class.java).apply {
                putExtra(INFO_EXTRA, purchaseExtraCardSummary)
                putExtra(TRANSACTION_EXTRA, transitionId)
            }

        private const val INFO_EXTRA = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseCardSelectorSuccessfulActivity.infoExtra"
        private const val TRANSACTION_EXTRA = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseCardSelectorSuccessfulActivity.transactionIdExtra"
    }
}
