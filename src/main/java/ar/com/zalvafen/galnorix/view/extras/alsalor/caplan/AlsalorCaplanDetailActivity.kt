/*
 * Shows the details of one upsell plan for a mobile line and lets the user go on to a confirmation
 * screen or to the terms. `onCreate` only inflates the layout and sets the title. Loading waits
 * for `onSessionSuccess`, which hands a `MobileService` to `initializeWithService`. That method
 * subscribes the observers, asks the view model for the plan detail and the status, and can draw a
 * plan passed in the intent at once. The `Handlers` object routes each LiveData state and each
 * click back into the activity. The intent extra keys written by `createIntent` must match the
 * literal keys read elsewhere in this class.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendalix.mobile.commons.api.model.BannerAction
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanProductPrice
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.plan.ZalvoZaTermsActivity
import ar.com.fenroto.R
import androidx.lifecycle.lifecycleScope
import app.core.base.common.ui.plan.adapter.PlanFeaturesAdapter
import analytics.AnalyticsTracker
import app.remoteconfig.RemoteConfigFlag
import app.session.UserSession
import app.viewmodel.ErrorResponse
import common.ApiErrorState
import common.ErrorState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import common.State as ViewState
import databinding.ActivityUpsellingCaplanDetailBinding
import extensions.gone
import extensions.visible
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import helpers.mapPlanDetail
import api.UpsellingApi
import kotlinx.coroutines.launch
import repository.UpsellingRepository
import services.MobileService
import net.Initializer as ClickTracker
import al.fromHtml
import viewmodel.UpsellingCaplanViewModel

class AlsalorCaplanDetailActivity : LightBaseActivity() {

    /**
     * Set in `onCreate`. Every render method and the progress-bar overrides read it, so none of
     * them may run before `onCreate`.
     */
    private lateinit var binding: ActivityUpsellingCaplanDetailBinding
    /**
     * Built lazily on first use through the factory. Its repository and tracker are made here, and
     * the tracker gets the plan-detail title string.
     */
    override val viewModel: UpsellingCaplanViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                UpsellingCaplanViewModel(
                    UpsellingRepository(UpsellingApi()),
                    AnalyticsTracker(getString(R.string.alsalor_plan_detail_title))
                )
            }
        ).get(UpsellingCaplanViewModel::class.java)
    }

    /**
     * Driven by the `loading` LiveData through `handleLoadingState`.
     */
    override fun hideProgressBar() {
        binding.alsalorDetailLoader.gone()
    }

    override fun showProgressBar() {
        binding.alsalorDetailLoader.visible()
    }

    companion object {

        /**
         * All arguments are optional. `currentPlanName` is always stored, even when null, while
         * the other two are stored only when non-null. Readers must therefore cope with both a
         * missing extra and a null value.
         */
        fun createIntent(
            context: Context,
            currentPlanName: String? = null,
            suggestedPlanCode: String? = null,
            availablePlan: PlanCaplanAvailable? = null
        ): Intent {
            return Intent(
                context,
                AlsalorCaplanDetailActivity::class.java
            ).apply {
                // A stored null still makes `hasExtra` true. `onUpgradeClicked` then reads null
                // and falls back to "".
                putExtra(
                    "ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.currentPlanName",
                    currentPlanName
                )
                suggestedPlanCode?.let {
                    putExtra(
                        "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode",
                        it
                    )
                }
                // Read back with `getParcelableExtra` in `initializeWithService` under this same
                // key.
                availablePlan?.let {
                    putExtra(
                        "ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.planSelected",
                        it
                    )
                }
            }
        }
    }

    // Callbacks for the LiveData observers and the click listeners
    private object Handlers {
        /**
         * A success is cast to `PlanCaplanAvailableDetail` without a check, so a payload of
         * another type throws `ClassCastException`. An API error goes to `handleError` with its
         * code and message. Any other state is ignored.
         */
        fun handlePlanDetailState(
            activity: AlsalorCaplanDetailActivity,
            stateMap: ViewState<*>
        ) {
            when (stateMap) {
                is SuccessState<*> -> {
                    activity.showPlanDetail(stateMap.data as PlanCaplanAvailableDetail)
                }
                is ApiErrorState<*> -> {
                    activity.handleError(ErrorResponse<Any>(stateMap.code, stateMap.message))
                }
                else -> Unit
            }
        }

        fun handleAlsalorStatusState(
            activity: AlsalorCaplanDetailActivity,
            stateMap: ViewState<*>
        ) {
            when (stateMap) {
                is SuccessState<*> -> {
                    // Same assumption for the status stream, which must carry an AlsalorStatus.
                    activity.showBannerStatus(stateMap.data as AlsalorStatus)
                }
                is ErrorState<*>, is ApiErrorState<*> -> {
                    // On a failed status load the button is still shown and enabled, so the error
                    // does not block the purchase.
                    activity.setPurchaseButtonEnabled(true)
                }
                else -> Unit
            }
        }

        fun handleLoadingState(
            activity: AlsalorCaplanDetailActivity,
            isLoading: Boolean
        ) {
            if (isLoading)
                activity.showProgressBar()
            else
                activity.hideProgressBar()
        }

        /**
         * Tracks the click before opening the confirmation screen with the plan this listener
         * captured.
         */
        fun onUpgradeClicked(
            activity: AlsalorCaplanDetailActivity,
            profile: PlanCaplanAvailableDetail,
            view: View
        ) {
            // With no extra the result is "", and with the extra stored as null the `?:` also
            // gives "". The confirmation screen never gets null.
            val currentPlan: String =
                if (activity.intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.currentPlanName")) {
                    activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.currentPlanName")
                        ?: ""
                } else ""

            activity.viewModel.trackClick(activity.getString(R.string.alsalor_detail_plan_upgrade_button_label))
            val intent = AlsalorCaplanConfirmationActivity.newIntent(
                activity,
                currentPlan,
                profile
            )
            activity.startActivity(intent)
        }

        fun onTermsClicked(
            activity: AlsalorCaplanDetailActivity,
            view: View
        ) {
            // The suggested plan code is null when `createIntent` got none, and that null is
            // passed straight to the terms screen.
            activity.viewModel.trackClick(activity.getString(R.string.global_terms_conditions))
            val intent = ZalvoZaTermsActivity.createIntent(
                activity,
                activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode")
            )
            activity.startActivity(intent)
        }

        /**
         * `finally` makes sure `onClickExit` follows every `onClickEnter`, even if the handler
         * throws, so enter and exit calls stay paired.
         */
        fun onUpgradeClickTraced(
            activity: AlsalorCaplanDetailActivity,
            profile: PlanCaplanAvailableDetail,
            view: View
        ) {
            ClickTracker.onClickEnter(view)
            try {
                onUpgradeClicked(activity, profile, view)
            } finally {
                ClickTracker.onClickExit()
            }
        }

        fun onTermsClickTraced(
            activity: AlsalorCaplanDetailActivity,
            view: View
        ) {
            ClickTracker.onClickEnter(view)
            try {
                onTermsClicked(activity, view)
            } finally {
                ClickTracker.onClickExit()
            }
        }
    }

    /**
     * With a banner, it is set up and shown, and purchase is disabled. With no banner, purchase is
     * enabled. Both paths reveal the button through `setPurchaseButtonEnabled`.
     */
    fun showBannerStatus(alsalorStatus: AlsalorStatus) {
        alsalorStatus.banner?.let {
            binding.bannerPlanStatusView.setupBanner(
                it,
                viewModel.getScreenName()
            ) { action: BannerAction ->
                lifecycleScope.launch {
                    // Runs in `lifecycleScope`, so the coroutine is cancelled when the activity is
                    // destroyed. `LinkManager` relies on the session stored by `onSessionSuccess`.
                    BannerActionHandler.handleBannerAction(
                        this@AlsalorCaplanDetailActivity,
                        action,
                        LinkManager(viewModel.getSession().postLogin)
                    )
                }
            }
            binding.bannerPlanStatusView.visible()
            setPurchaseButtonEnabled(false)
        } ?: setPurchaseButtonEnabled(true)
    }

    /**
     * The two standalone cost views are hidden, and the price is shown in `planCostLayout`. With a
     * discount, three texts are filled: the before-discount text from `planCharge.taxAmount`
     * rendered as HTML, the discount from `taxDiscountAmount`, and its duration. Without one,
     * those three views are hidden.
     */
    private fun showPriceDetails(planProductPrice: PlanProductPrice) {
        binding.alsalorPlanCostWithDiscountTextView.gone()
        binding.alsalorPlanCostTextView.gone()

        binding.planCostLayout.apply {
            textPlanCost.text = planProductPrice.planCharge.totalWithTaxAmount.formatted
            // These views are only hidden here, never shown again. A later call with a discount
            // sets their text but does not make them visible.
            planProductPrice.planDiscount?.also {
                textCostBeforeDiscount.text =
                    getString(R.string.alsalor_plan_cost_before,
                        planProductPrice.planCharge.taxAmount.formatted)
                        .fromHtml()
                textDiscountValue.text = getString(R.string.alsalor_plan_discount_price_non_duration,
                    it.taxDiscountAmount.formatted)
                textDiscountDuration.text = getString(R.string.alsalor_plan_discount_duration,
                    it.duration)
            } ?: run {
                textCostBeforeDiscount.gone()
                textDiscountValue.gone()
                textDiscountDuration.gone()
            }
        }
    }

    /**
     * The button stays hidden until the status result or error reaches here. Each call makes it
     * visible, whatever the `isEnabled` value.
     */
    private fun setPurchaseButtonEnabled(isEnabled: Boolean) {
        binding.upSellSelectedPlanButton.visible()
        binding.upSellSelectedPlanButton.isEnabled = isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated straight into the base layout's content container with attach set to true, so
        // it needs no `setContentView`.
        binding = ActivityUpsellingCaplanDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setToolbarTitle(getString(R.string.alsalor_plan_detail_title))

    }

    /**
     * Loading starts only when the session's service is a mobile line and the alsalor feature
     * check passes; otherwise no request is made.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? MobileService)?.let { mobileService ->
            viewModel.setSession(currentSession)
            checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
                initializeWithService(mobileService)
            }
        }
    }

    /**
     * Observers are registered before the loads start so their results reach the UI. A plan passed
     * in the intent is drawn at once and is drawn again when the loaded detail arrives as a
     * success.
     */
    private fun initializeWithService(mobileService: MobileService) {
        viewModel.setMobileService(mobileService)
        observeViewModel()

        // The suggested code is null when the intent has none, and it is passed to the view model
        // as is.
        viewModel.loadPlanDetail(
            mobileService.serviceId,
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode")
        )

        (intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.planSelected")).takeIf { it }?.let {
            // Runs only when the extra exists, and a null parcel is skipped. `mapPlanDetail` turns
            // the available plan into the detail type that `showPlanDetail` needs.
            intent.getParcelableExtra<PlanCaplanAvailable>("ar.com.zalvafen.galnorix.view.extras.DetailAlsalorPlanActivity.planSelected")
                ?.let { profile -> showPlanDetail(mapPlanDetail(profile)) }
        }

        // Its result decides whether the purchase button is enabled, through `showBannerStatus`.
        viewModel.loadAlsalorStatus()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Each observer is bound to this activity's lifecycle and only delivers while the
            // activity is active.
            planDetail.observe(this@AlsalorCaplanDetailActivity) { Handlers.handlePlanDetailState(this@AlsalorCaplanDetailActivity, it) }
            alsalorStatus.observe(this@AlsalorCaplanDetailActivity) { Handlers.handleAlsalorStatusState(this@AlsalorCaplanDetailActivity, it) }
            loading.observe(this@AlsalorCaplanDetailActivity) { Handlers.handleLoadingState(this@AlsalorCaplanDetailActivity, it) }
        }
    }

    /**
     * May run more than once: first for the intent plan, then for the loaded one. Each call builds
     * a new adapter and a new click listener, so clicks always use the latest plan.
     */
    private fun showPlanDetail(plan: PlanCaplanAvailableDetail) {
        binding.planDetailTypeCard.visible()

        binding.planFeaturesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@AlsalorCaplanDetailActivity)
            adapter = PlanFeaturesAdapter(plan.features, this@AlsalorCaplanDetailActivity)
        }

        binding.planTitleTextView.text = plan.title

        showPriceDetails(plan.price)

        // Setting a listener does not enable the button; the status result decides that.
        binding.upSellSelectedPlanButton.setOnClickListener {
            Handlers.onUpgradeClickTraced(this@AlsalorCaplanDetailActivity, plan, it)
        }

        binding.termsAndConditionsCard.apply {
            visible()
            setOnClickListener { Handlers.onTermsClickTraced(this@AlsalorCaplanDetailActivity, it) }
        }

        // Stored last, after the screen shows this plan.
        viewModel.setPlanDetail(plan)
    }
}
