/*
 * Shows the upgrades and extras screen for a mobile line. When the session loads, it asks the view
 * model to load extras for the line's service id and market. It then observes the result state to
 * toggle the loader, fill a best-deal card and fill a list of extra types. Tapping a list item
 * records an element view and opens the packs, passes, live recharged or plans screen; tapping the
 * best deal records the offer and opens the purchase screen with its id. Prepaid lines ("prepago")
 * get no passes in the list and open packs with "Internet" as the extra argument.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Extra
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.ExtraIntentFactory
import extensions.hide
import extensions.show
import session.SessionInfo
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import app.core.common.base.state.FailureState as DialogErrorState
import app.core.common.base.state.ErrorState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.IdleState as NoConnectionState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as ExtrasDataSource
import model.MobileService
import databinding.ExtrasBinding
import net.Initializer as TraceUtils
import ar.com.zalvafen.galnorix.viewmodel.extras.ExtrasViewModel
import analytics.ExtrasAnalytics as ExtrasHeader
import adapter.ExtrasAdapter
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity

class ExtrasActivity : LightBaseActivity() {

    /**
     * Built lazily on first access. The factory lambda wires service, repository and header into
     * the view model, and runs only when ViewModelProvider has no stored instance for this
     * activity.
     */
    override val viewModel by lazy{
        ViewModelProvider(this, ViewModelFactory {
            val repositor = ExtrasService()
            val dataSource = ExtrasDataSource(repositor)
            val header = ExtrasHeader(getString(R.string.upgrades_and_extras_header_title))
            ExtrasViewModel(dataSource, header)
        }).get(ExtrasViewModel::class.java)
    }

    /**
     * Set in onCreate; every view update below assumes onCreate has already run.
     */
    lateinit var binding: ExtrasBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the extras layout as a child of the base layout's content container.
        binding = ExtrasBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setToolbarTitle(getString(R.string.upgrades_and_extras_header_title))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from a child screen records another screen view.
        viewModel.trackScreen(getString(R.string.upgrades_and_extras_header_title))
    }

    override fun showProgressBar() {
        binding.apply {
            extrasLoader.show()
        }
    }

    override fun hideProgressBar() {
        binding.apply {
            extrasLoader.hide()
        }
    }

    override fun onSessionLoaded(currentSession: SessionInfo) {
        // The safe cast turns a null or non-mobile service into null, which leads to the generic
        // error instead of a load.
        val service = currentSession.service as? MobileService

        if (service != null){
            viewModel.load(service.serviceId, service.market)
            // Observing starts only for a mobile service, so other sessions never receive extras
            // states.
            init()
        }else{
            showGenericError()
        }
    }

    fun init(){
        setToolbarTitle(getString(R.string.upgrades_and_extras_header_title))
        viewModel.extrasResult.observe(this){
            when(it){
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()

                    // The browse section is revealed only on success; the failure branches leave
                    // it untouched.
                    binding.extrasContainer.browseExtra.show()

                    // The card is filled only when the response carries a best deal; otherwise it
                    // keeps its layout state.
                    it.data.bestDeal?.let{ offer ->
                        showBestDeal(offer)
                    }
                    // Passes are hidden for prepaid lines
                    val list = if(viewModel.serviceType == "prepago"){
                        // Example: types PACKS, PASSES, PLANS on a prepaid line become PACKS,
                        // PLANS.
                        it.data.types.filter { extra -> extra.type != ExtraType.PASSES }
                    }else{
                        it.data.types
                    }
                    setupExtrasList(list)
                }
                is ErrorState -> {
                    hideProgressBar()
                    // An error state shows a toast, while the other two failure states show the
                    // generic error.
                    Toast.makeText(this, "Empty Response", Toast.LENGTH_LONG).show()
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
            }
        }
    }

    private fun showBestDeal(bestDeal: Offer) {
        binding.extrasRtdOffer.apply {
            extrasRtdOfferTitle.text = bestDeal.title
            extrasRtdOfferPrice.text = bestDeal.price.formatted
            // The duration is formatted by the detail screen's intent factory, using this activity
            // as context.
            extrasRtdOfferDuration.text = ExtraIntentFactory.formatDuration(bestDeal.duration, this@ExtrasActivity)
            extrasRtdOfferContainer.setOnClickListener { onBestDealClick(bestDeal, it) }
            extrasRtdOfferContainer.show()
            // Tracked at position 0 each time the card is filled.
            viewModel.trackOfferPosition(getString(R.string.upgrades_and_extras_header_title), 0, bestDeal)
        }
    }

    private fun onBestDealClick(bestDeal: Offer, view: View) {
        TraceUtils.onClickEnter(view)
        // The finally block makes onClickExit run even if the purchase flow throws.
        try {
            handleBestDealClick(bestDeal, view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun handleBestDealClick(bestDeal: Offer, view: View) {
        purchaseOffer(bestDeal)
    }

    private fun setupExtrasList(types: List<Extra>) {
        // Each success sets a new layout manager and adapter, replacing the previous list.
        binding.extrasContainer.extrasList.layoutManager = LinearLayoutManager(this)
        binding.extrasContainer.extrasList.adapter = ExtrasAdapter(types) {
            selectExtraType(it)
        }
    }

    /**
     * Each known branch records the tapped element under the screen title before navigating; any
     * other ExtraType shows the generic error.
     */
    private fun selectExtraType(type: ExtraType) {
        when(type) {
            ExtraType.PACKS -> {
                viewModel.trackElementView(getString(R.string.upgrades_and_extras_header_title), getString(R.string.pack_title))
                openPacks()
            }
            ExtraType.PASSES -> {
                viewModel.trackElementView(getString(R.string.upgrades_and_extras_header_title), getString(R.string.pass_title))
                openExtra(ExtraType.PASSES)
            }
            ExtraType.LIVE_RECHARGED -> {
                viewModel.trackElementView(getString(R.string.upgrades_and_extras_header_title), getString(R.string.pack_live_recharged_title))
                openExtra(ExtraType.LIVE_RECHARGED)
            }
            ExtraType.PLANS -> {
                viewModel.trackElementView(getString(R.string.upgrades_and_extras_header_title), getString(R.string.alsalor_plan_title))
                openAlsalor()
            }
            else -> {
                showGenericError()
            }
        }
    }

    private fun openPacks() {
        startActivity(
            ExtraIntentFactory.createIntent(
                this,
                ExtraType.PACKS,
                if(viewModel.serviceType == "prepago") "Internet" else null
            )
        )
    }

    private fun openAlsalor() {
        startActivity(
            AlsalorSwitcherActivity.createIntent(this)
        )
    }

    private fun openExtra(type: ExtraType) {
        startActivity(
            ExtraIntentFactory.createIntent(this, type, null)
        )
    }

    private fun purchaseOffer(offer: Offer) {
        // Records the offer as "best deal" at position 0 before the purchase screen starts with
        // only the offer id.
        viewModel.trackOfferCreative(offer, offer.id, offer.title, "best deal", 0, getString(R.string.upgrades_and_extras_header_title))
        startActivity(
            PacksPurchaseActivity.createIntent(this, offer.id)
        )
    }
}
