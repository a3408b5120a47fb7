/*
 * Shows one suggested add-on plan for the user's mobile line and leads the user into buying it.
 * Once the session arrives, onSessionSuccess checks the service type and a remote flag, then reads
 * the suggested plan code from the launching intent and passes it to startPurchase. startPurchase
 * gives the view model the session, service and plan code, attaches observers and then calls
 * load(). Plan results fill the plan card, and status results may show a banner that disables the
 * continue button. Continuing leads to the OTP screen, to user validation or to confirmation, and
 * the validation result comes back through a launcher registered in onCreate.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import app.core.base.common.ui.plan.adapter.PlanFeaturesAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.UpsellingApi
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanProductPrice
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.toAlsalorPlan
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorConfirmationActivity
import ar.com.zalvafen.galnorix.view.plan.ZalvoZaTermsActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation as UserValidation
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.remoteconfig.RemoteConfigFlag
import app.lifecycle.isFeatureAvailable
import app.viewmodel.ErrorResponse
import w9.ApiErrorState as ErrorState
import w9.SuccessState
import common.ViewModelFactory
import databinding.UpsellingDetailBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import loaders.LoaderContent
import plans.buildInfo
import plans.showDiscount
import repository.UpsellingRepository
import res.BackgroundColors
import res.StringResources
import res.TextColors
import services.MobileService
import app.model.PostLogin
import session.UserSession as CurrentSession
import viewmodel.UpsellingViewModel

class AlsalorDetailActivity : LightBaseActivity() {
    /**
     * Built lazily through a factory that wires the plan and upselling repositories;
     * ViewModelProvider keeps one instance per activity scope, so the factory lambda only runs
     * when none exists yet.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                UpsellingViewModel(
                    PlanRepository(PlanService()),
                    UpsellingRepository(UpsellingApi())
                )
            }
        ).get(UpsellingViewModel::class.java)
    }
    private lateinit var binding: UpsellingDetailBinding
    /**
     * Assigned in onCreate because the Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Held in one field so getRetryAction returns the same lambda each time; retrying goes through
     * the view model rather than restarting the purchase.
     */
    private val retryAction: Function0<Unit> = { viewModel.retry() }
    /**
     * Set only when the continue button is tapped; the validation result callback reads it, so a
     * result arriving before any tap would hit an uninitialized lateinit and throw.
     */
    private lateinit var planDetail: PlanAvailableDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpsellingDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar(getString(StringResources.alsalorDetailTitle))
        // Registration happens here, before any click can call navigateNext, which needs the
        // launcher.
        registerUserValidation()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Only a MobileService can start a purchase; any other service type goes straight to the
        // error screen.
        if (currentSession.service is MobileService) {
            // Purchase starts only if the TURN_OFF_ALSALOR flag check lets the block run.
            // Whether it shows anything otherwise depends on runIfFeatureEnabled.
            checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
                val suggestedPlanCode = intent.getStringExtra(
                    "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode"
                )
                // Without the suggested plan code there is no plan to load, so the error screen is
                // shown instead.
                if (suggestedPlanCode != null) {
                    startPurchase(
                        currentSession.service as MobileService,
                        suggestedPlanCode,
                        currentSession.postLogin
                    )
                } else {
                    showErrorScreen()
                }
            }
        } else {
            showErrorScreen()
        }
    }

    override fun showProgressBar() {
        binding.alsalorDetailLoader.show()
    }

    override fun hideProgressBar() {
        binding.alsalorDetailLoader.hide()
    }

    override fun getRetryAction(): () -> Unit {
        return retryAction
    }

    fun startPurchase(
        selectedMobileService: MobileService,
        suggestedPlanCode: String,
        postLogin: PostLogin
    ) {
        // The view model gets the session, loader, observers and service data before load() is
        // called as the last step.
        viewModel.setSession(CurrentSession(postLogin))
        setupLoaderContent()
        observeViewModel(postLogin)
        viewModel.setServiceInfo(
            selectedMobileService.serviceId,
            getString(StringResources.alsalorDetailTitle)
        )
        viewModel.setService(selectedMobileService)
        viewModel.setSuggestedPlan(selectedMobileService.serviceId, suggestedPlanCode)
        viewModel.load()
    }

    private fun setupLoaderContent() {
        binding.alsalorDetailLoader.setContent(LoaderContent.loader())
    }

    fun observeViewModel(postLogin: PostLogin) {
        // A plan error uses the state's own message, or the view model's errorState message when
        // that one is null.
        viewModel.planState().observe(this) { state ->
            when (state) {
                is SuccessState -> showPlanDetails(state.data)
                is ErrorState -> handleError(ErrorResponse<Any>(state.code, state.message ?: viewModel.errorState().message))
                else -> Unit
            }
        }
        // A failed status check re-enables the continue button, so a status error never blocks the
        // purchase.
        viewModel.alsalorStatusState().observe(this) { state ->
            when (state) {
                is SuccessState -> showBanner(state.data, postLogin)
                is ErrorState -> setContinueEnabled(true)
                else -> Unit
            }
        }
        viewModel.loadingState().observe(this) { isVisible ->
            if (isVisible) showProgressBar() else hideProgressBar()
        }
    }

    fun showPlanDetails(details: PlanAvailableDetail) {
        binding.planDetailTypeCard.show()
        // Each successful plan state builds a fresh layout manager and adapter from that plan's
        // features.
        binding.featuresList.apply {
            layoutManager = LinearLayoutManager(this@AlsalorDetailActivity)
            adapter = PlanFeaturesAdapter(
                features = details.features,
                context = this@AlsalorDetailActivity
            )
        }
        // The pill view is only set up and shown when the plan has a pill; a null pill leaves it
        // untouched.
        details.pill?.let { pill ->
            binding.pillView.apply {
                setupText(pill)
                setupBackgroundColor(BackgroundColors.PILL_BACKGROUND)
                setupTextColor(TextColors.PILL_TEXT)
                show()
            }
        }
        binding.titleView.text = details.title
        showPlanPrice(details.price, details.giftInfo)
        // The listener captures this particular details object, so a later plan state replaces
        // both the listener and the plan it passes on.
        binding.upSellSelectedPlanButton.setOnClickListener {
            setPlanDetail(details)
        }
        binding.termsAndConditionsCard.show()
        // The terms link takes the plan code from the intent extra, not from details.
        binding.termsAndConditionsCard.setOnClickListener {
            viewModel.setLoaderMessage(getString(StringResources.termsAndConditions))
            startActivity(
                ZalvoZaTermsActivity.createIntent(
                    this,
                    intent.getStringExtra(
                        "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode"
                    )
                )
            )
        }
        binding.upSellSelectedPlanButton.show()
        // Hands the displayed plan to the view model once the whole card has been set up.
        viewModel.setPlan(details)
    }

    fun showPlanPrice(planPrice: PlanProductPrice, plaGift: String?) {
        // The cost group is hidden first; the price lines below are filled in inside the planCost
        // view.
        binding.alsalorPlanCostGroup.hide()

        this.binding.planCost.run {
            totalText.text = planPrice.planCharge.totalWithTaxAmount.formatted
            // The gift line is only shown when giftInfo is non-null; otherwise it keeps its
            // previous state.
            plaGift?.let {
                this.textPlanGift.text = it
                this.textPlanGift.show()
            }
            // With a discount, the old price is shown struck through and the discount value is
            // filled in; with no discount, the cost-and-discount block is hidden.
            planPrice.planDiscount?.let {
                this.oldPriceText.run {
                    text = getString(StringResources.previousPrice, planPrice.planCharge.taxAmount.formatted)
                    paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                }
                showDiscount(it, this.textDiscountValue)
            } ?: run {
                alsalorPlanCostAndDiscount.hide()
            }
        }
    }

    fun showBanner(
        bannerStatus: AlsalorStatus,
        postLogin: PostLogin,
    ) {
        // A banner means the plan cannot be continued yet, so continue is disabled; with no
        // banner, continue is enabled. For example, status.banner == null leads only to
        // setContinueEnabled(true).
        bannerStatus.banner?.let { banner ->
            viewModel.showBannerInfo(banner.title ?: banner.description.message)
            binding.bannerPlanStatusView.setupBanner(banner, getString(StringResources.alsalorDetailTitle)) { action ->
                viewModel.showBannerAction(banner.title ?: banner.description.message, action.title)
                // The action handler runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it finishes.
                lifecycleScope.launch {
                    BannerActionHandler.handleBannerAction(this@AlsalorDetailActivity, action, LinkManager(postLogin))
                }
            }
            binding.bannerPlanStatusView.show()
            setContinueEnabled(false)
        } ?: setContinueEnabled(true)
    }

    fun setContinueEnabled(enabled: Boolean) {
        binding.upSellSelectedPlanButton.isEnabled = enabled
    }

    fun setPlanDetail(details: PlanAvailableDetail) {
        viewModel.setLoaderMessage(getString(StringResources.selectPlan))
        // planDetail is assigned after navigation starts; the launcher callback only reads it once
        // a result returns later.
        navigateNext(details)
        planDetail = details
    }

    fun navigateNext(details: PlanAvailableDetail) {
        // OTP takes precedence: when the flag is on and the plan needs OTP, the OTP screen opens
        // and requireValidation is never checked.
        if (isFeatureAvailable(RemoteConfigFlag.OTP_ENABLED) && details.requireValidationOtp) {
            startActivity(
                AlsalorOTPActivity.createIntent(
                    this,
                    details.toAlsalorPlan(buildInfo(details))
                )
            )
            return
        }
        // Plans that need validation open the validation flow through the registered launcher; all
        // others go straight to confirmation.
        details.takeIf { it.requireValidation }?.let {
            UserValidation.startFlowActivity(
                this,
                userValidationActivityForResult,
                "alsalor",
                highSecurity = true,
                userLogin = true,
            )
            return
        } ?: run {
            startActivity(
                AlsalorConfirmationActivity.createIntent(
                    this,
                    details.toAlsalorPlan(buildInfo(details)),
                )
            )
        }
    }

    private fun registerUserValidation() {
        userValidationActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Codes 4 and 5 end the flow; 3 and 6 continue to the confirmation screen
            when (result.resultCode) {
                // The activity closes without opening any other screen.
                4, 5 -> finish()
                3, 6 -> {
                    // Converts the plan stored at tap time, since the result intent does not carry
                    // the plan.
                    val alsalorPlan = planDetail.toAlsalorPlan(buildInfo(planDetail))
                    UserValidation.startActivity(
                        this,
                        AlsalorConfirmationActivity.createIntent(
                            context = this,
                            planAvailable = alsalorPlan,
                            comesFromVuFlow = true,
                            operationId = result.data?.getStringExtra("operationId"),
                            operationGuid = result.data?.getStringExtra("operationGuid"),
                            faceLoginGuid = result.data?.getStringExtra("faceLoginGuid"),
                        )
                    )
                    // Closes this screen after confirmation is opened, so going back skips the
                    // detail screen.
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * currentPlanName defaults to null and is written as an extra, but this class never reads
         * it back.
         */
        fun createIntent(context: Context, currentPlanName: String? = null, suggestedPlanCode: String): Intent =
            Intent(context, AlsalorDetailActivity::class.java).apply {
                // The same keys that DetailAlsalorPlanActivity writes, read back in onSessionSuccess
                // and by the terms link.
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.currentPlanName", currentPlanName)
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode", suggestedPlanCode)
            }
    }

}
