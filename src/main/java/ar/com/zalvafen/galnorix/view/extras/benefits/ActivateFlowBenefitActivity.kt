/*
 * Shows one benefit offer for a mobile line and lets the user activate it. After the base class
 * delivers the session, onSessionLoaded checks the service kind and the intent extras, then
 * initializes the view model. After that, init loads the benefit and observes its states. On a
 * successful load, setupView fills the texts for the benefit type and wires the buttons. activate
 * then observes the activation and routes to a type-specific success or error screen. The benefit
 * type, loaded benefit and tracking data all live in the view model, so initialize must run before
 * anything reads them.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import app.model.MobileService
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import res.PluralResources
import res.StringResources
import viewmodel.BenefitViewModel
import navigation.MainScreenTarget
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import logging.Logger
import databinding.ActivityBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState2
import common.ViewModelFactory
import session.CurrentSession

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.model.FlowBenefitType
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

class ActivateFlowBenefitActivity : WhiteBaseActivity() {

    /**
     * Created lazily on first use, which is in onSessionLoaded. ViewModelProvider keeps the same
     * instance across configuration changes.
     */
    private val viewModel: BenefitViewModel by lazy { createViewModel() }

    private lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base layout's container and attached to it. The binding must exist
        // before any setup method touches its views.
        binding = ActivityBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()
    }

    /**
     * Any failed guard sends the user home with the back stack cleared: a non-mobile service, no
     * type extra, or a null id.
     */
    override fun onSessionLoaded(currentSession: CurrentSession) {
        val serviceModel = currentSession.service()
        if (serviceModel is MobileService) {
            if (intent.hasExtra(EXTRA_TYPE)) {
                val extraId = intent.getStringExtra(EXTRA_ID)

                if (extraId != null) {
                    viewModel.initialize(
                        getString(StringResources.benefit_title),
                        serviceModel,
                        // The typed lookup is only used above API 33
                        (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            // If the extra is absent or holds another type, the non-null cast at
                            // the end of this argument throws instead of falling back.
                            intent.getSerializableExtra(
                                EXTRA_TYPE,
                                FlowBenefitType::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION") intent.getSerializableExtra(
                                EXTRA_TYPE
                            ) as? FlowBenefitType
                        }) as FlowBenefitType,
                        extraId,
                        currentSession.service.type.name
                    )

                    // Runs only after initialize, because init reads the benefit type and starts
                    // the load.
                    init()
                } else {
                    Logger.log(ActivateFlowBenefitActivity::class.simpleName, "Extra ID is missing")
                    goHome(cleanStack = true)
                }
            } else {
                Logger.log(ActivateFlowBenefitActivity::class.simpleName, "Extra ID is missing")
                goHome(cleanStack = true)
            }
        } else {
            goHome(cleanStack = true)
        }
    }

    /**
     * The factory lambda runs only when the provider has no stored instance for this activity. It
     * builds the view model on a repository over a new service client.
     */
    private fun createViewModel(): BenefitViewModel {
        return ViewModelProvider(
            this,
            ViewModelFactory {
                BenefitViewModel(
                    BenefitRepository(ApiClientFactory())
                )
            }).get(BenefitViewModel::class.java)
    }

    private fun init() {
        // The progress bar is hidden again in handleSessionState on each state the load emits.
        showProgressBar()

        // FLOW and WORLD_CUP share the flow title, and the convergent types fall back to the
        // generic benefit title.
        binding.titleText.text = when (viewModel.benefitType()) {
            FlowBenefitType.FLOW -> getString(StringResources.flow_benefit_title)
            FlowBenefitType.WORLD_CUP -> getString(StringResources.flow_benefit_title)
            else -> getString(StringResources.benefit_title)
        }

        // The returned LiveData is observed for this activity's lifecycle, so states stop arriving
        // once it is destroyed.
        viewModel.loadBenefit()
            .observe(this) { state ->
                handleSessionState(state)
            }
    }

    /**
     * Called only from a successful load, because it reads viewModel.benefit().
     */
    private fun setupView() {
        viewModel.onViewShown()

        val benefit = viewModel.benefit()

        // This when has no else, so it must cover every FlowBenefitType constant; adding a
        // constant requires a branch here and in detailText.
        binding.descriptionText.text = when (viewModel.benefitType()) {
            FlowBenefitType.FLOW -> {
                // The FLOW text is built only when the benefit has data; otherwise the view gets
                // null and shows nothing. For example, amount 500, unit "MB" and a duration of 7
                // DAY fill the template with "500", "MB" and the days plural for 7.
                benefit.data?.let { data ->
                    val description = getString(StringResources.flow_benefit_description,
                        data.amount.toString(),
                        data.unit,
                        formatDuration(benefit.duration)
                    )

                    HtmlFormatter.fromHtml(description)
                }
            }
            FlowBenefitType.WORLD_CUP -> HtmlFormatter.fromHtml(getString(StringResources.world_cup_benefit_description))
            FlowBenefitType.CONVERGENT_PRE -> HtmlFormatter.fromHtml(getString(StringResources.convergent_pre_benefit_description))
            FlowBenefitType.CONVERGENT_FLOW -> HtmlFormatter.fromHtml(getString(StringResources.convergent_flow_benefit_description))
        }

        binding.detailText.text = when (viewModel.benefitType()) {
            FlowBenefitType.FLOW -> HtmlFormatter.fromHtml(getString(StringResources.flow_benefit_detail))
            FlowBenefitType.WORLD_CUP -> HtmlFormatter.fromHtml(getString(StringResources.world_cup_benefit_detail))
            FlowBenefitType.CONVERGENT_PRE -> HtmlFormatter.fromHtml(getString(StringResources.convergent_pre_benefit_detail))
            FlowBenefitType.CONVERGENT_FLOW -> HtmlFormatter.fromHtml(getString(StringResources.convergent_flow_benefit_detail))
        }

        // Both listeners capture the benefit as it was at setup time.
        binding.activateButton.setOnClickListener { onActivateClicked(benefit, it) }

        binding.termsButton.setOnClickListener { onTermsClicked(benefit, it) }

        baseBinding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
    }

    /**
     * Only DAY durations produce text, and any other unit yields an empty string inside the
     * description. The amount selects the plural form and is also the format argument, so 1 gives
     * the singular form and 30 the plural form.
     */
    private fun formatDuration(duration : Duration): String {
        return when (duration.unit) {
            DurationUnit.DAY -> {
                resources.getQuantityString(PluralResources.days, duration.amount, duration.amount)
            }
            else -> ""
        }
    }

    /**
     * A success sets up the view, connection and generic errors show a generic error, and API
     * errors show a dialog built from the state. Any other state only hides the progress bar.
     */
    private fun handleSessionState(state: BackupState<*>) {
        hideProgressBar()
        when (state) {
            is SuccessState2 -> {
                setupView()
            }
            is ConnectionErrorState -> {
                showGenericError()
            }
            is ErrorState -> {
                showGenericError()
            }
            is ApiErrorState -> {
                showErrorDialog(state)
            }
            else -> Unit
        }
    }

    /**
     * Each click handler forwards to its action method with the view the listener passed in.
     */
    private fun onActivateClicked(benefit: ExtraBenefit, view: View) {
        activate(benefit, view)
    }

    private fun onTermsClicked(benefit: ExtraBenefit, view: View) {
        openTerms(benefit, view)
    }

    private fun onNavigationClicked(view: View) {
        navigateBack(view)
    }

    private fun activate(benefit: ExtraBenefit, view: View) {
        showProgressBar()

        // The button's visible label is used as the tracked click name.
        viewModel.trackClick(binding.activateButton.text.toString())

        viewModel.activateBenefit(benefit.id)
            .observe(this) { state ->
                if (state is LoadingState) return@observe
                hideProgressBar()
                when (state) {
                    is SuccessState2 -> {
                        openSuccessScreen(state.data.id)
                    }
                    is ConnectionErrorState -> {
                        // A connection error also leads to the success screen, with the default
                        // empty transaction number.
                        openSuccessScreen()
                    }
                    is ErrorState -> {
                        showPurchaseError(state)
                    }
                    is ApiErrorState -> {
                        // The purchase error screen is opened from the dialog's callback, after
                        // the dialog.
                        showErrorDialog(state) {
                            showPurchaseError(state)
                        }
                    }
                    else -> Unit
                }
            }
    }

    private fun openTerms(benefit: ExtraBenefit, view: View) {
        viewModel.trackClick(binding.termsButton.text.toString())

        // The click is tracked even when the terms screen is not opened.
        if (viewModel.shouldShowTerms()) {
            startActivity(
                TermsAndConditionsWhiteActivity.buildIntent(
                    this,
                    benefit.id,
                    benefit.type,
                    viewModel.tracking().screenName
                )
            )
        }
    }

    private fun navigateBack(view: View) {
        // The view model is notified before the base class's no-argument navigateBack runs.
        viewModel.onNavigateBack()

        navigateBack()
    }

    /**
     * Each branch opens MainActivity with a type-specific target and finishes this activity, so
     * back does not return to the offer.
     */
    private fun openSuccessScreen(transactionNumber: String = "") {
        viewModel.onBenefitActivated(transactionNumber)

        when (viewModel.benefitType()) {
            FlowBenefitType.FLOW,
            FlowBenefitType.WORLD_CUP -> {
                startActivity(
                    MainActivity.buildIntent(
                        this,
                        true,
                        MainScreenTarget.FLOW_BENEFIT_SUCCESS,
                        true
                    )
                )
                finish()
            }
            FlowBenefitType.CONVERGENT_PRE -> {
                val intent =
                    MainActivity.buildIntent(this, true, MainScreenTarget.PRE_BENEFIT_SUCCESS, true)
                // toString runs on a nullable value, so without data the extra holds the text
                // "null". The let block therefore always runs.
                viewModel.benefit().data?.amount.toString().let { amount ->
                    intent.putExtra("ar.com.zalvafen.galnorix.utils.benefitAmount", amount)
                }
                startActivity(intent)
                finish()
            }
            FlowBenefitType.CONVERGENT_FLOW -> {
                startActivity(
                    MainActivity.buildIntent(
                        this,
                        true,
                        MainScreenTarget.CONVERGENT_FLOW_BENEFIT_SUCCESS,
                        true
                    )
                )
                finish()
            }
        }
    }

    /**
     * FLOW and WORLD_CUP pass no title and a flow-specific message, while both convergent types
     * pass the shared convergent title and no message.
     */
    private fun showPurchaseError(state: BackupState<ResponseBuyPack>) {
        when (viewModel.benefitType()) {
            FlowBenefitType.FLOW,
            FlowBenefitType.WORLD_CUP -> {
                showErrorScreen(
                    state,
                    viewModel.tracking().screenName,
                    title = null,
                    message = StringResources.flow_benefit_error
                )
            }
            FlowBenefitType.CONVERGENT_PRE -> {
                showErrorScreen(
                    state,
                    viewModel.tracking().screenName,
                    title = StringResources.convergent_benefit_error,
                )
            }
            FlowBenefitType.CONVERGENT_FLOW -> {
                showErrorScreen(
                    state,
                    viewModel.tracking().screenName,
                    title = StringResources.convergent_benefit_error,
                )
            }
        }

    }

    companion object {
        /**
         * The keys are private, so callers build the intent through newIntent, which writes the
         * same keys onSessionLoaded reads.
         */
        private const val EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.benefits.ActivateFlowBenefitActivity.extraId"
        private const val EXTRA_TYPE = "ar.com.zalvafen.galnorix.view.extras.benefits.ActivateFlowBenefitActivity.extraType"

        /**
         * The enum is stored as a Serializable extra, which is why onSessionLoaded reads it back
         * with getSerializableExtra.
         */
        fun newIntent(context: Context, extraType: FlowBenefitType, extraId: String): Intent {
            return Intent(context, ActivateFlowBenefitActivity::class.java).apply {
                putExtra(EXTRA_ID, extraId)
                putExtra(EXTRA_TYPE, extraType)
            }
        }
    }

}
