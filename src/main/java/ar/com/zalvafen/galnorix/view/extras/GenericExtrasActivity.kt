/*
 * Shows one benefit, looked up by an offer id passed in the intent, and lets the user claim it.
 * Once the base activity reports a session, onSessionSuccess starts the view model and observes
 * its load state; on success bindBenefit fills the views, logs the view and wires the button and
 * terms link. Submitting observes a second state stream that either records success, opens
 * MainActivity and finishes, or shows an error. The progress overrides hide the whole content
 * root, so every showProgressBar call relies on a later terminal state to show it again.
 */
package ar.com.zalvafen.galnorix.view.extras

import app.model.PostLogin as CoroutineDispatcher
import resources.StringResources
import app.res.DrawableIds as ImageResources
import app.logging.Logger
import net.Initializer as ClickTracer
import extensions.LinkSpanner
import viewmodel.GenericExtrasViewModel
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import session.SessionMapper
import navigation.MainScreenTarget
import databinding.ActivityGenericExtrasBinding as ActivityBinding
import extensions.html
import extensions.hide
import view.extensions.loadImage
import extensions.show
import session.CurrentSession
import w9.ViewModelFactory
import w9.ErrorState
import w9.ConnectionErrorState
import w9.ApiErrorState
import w9.LoadingState2
import w9.SuccessState2

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import ar.com.zalvafen.galnorix.api.model.ActionLink
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

import h4.AnalyticsInteractor as AnalyticsTracker

import kotlinx.coroutines.launch

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager

class GenericExtrasActivity : WhiteBaseActivity() {

    private var operationName: String? = null
    lateinit var binding: ActivityBinding
    /**
     * Lazy, so the provider is first asked after construction, when the activity can act as a
     * ViewModelStoreOwner; for that owner the same instance comes back across configuration
     * changes.
     */
    val viewModel by lazy { provideViewModel(this) }
    /**
     * Handed to the base class through getRetryAction; a retry reloads through the view model and
     * does not call init again.
     */
    private val retryAction: () -> Unit = { refreshBenefit(this) }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Without the extra, the method returns before init and before any observer is attached,
        // so only the generic error is shown.
        val id = intent.getStringExtra(OFFER_ID_EXTRA) ?: run {
            Logger.logError(GenericExtrasActivity::class.qualifiedName, "Extra ID is missing")
            showGenericError()
            return
        }
        // init runs before observing, so the state stream belongs to this service id and offer id.
        viewModel.init(currentSession.service.serviceId, id)
        observeSession(currentSession)
    }

    private fun observeSession(currentSession: CurrentSession) {
        // Content stays hidden until a terminal state arrives; LoadingState2 does nothing on
        // purpose so the spinner keeps running.
        showProgressBar()
        viewModel.state().observe(this@GenericExtrasActivity) { state ->
            when (state) {
                is LoadingState2 -> {}
                is SuccessState2 -> {
                    bindBenefit(currentSession.postLogin)
                    hideProgressBar()
                }
                is ConnectionErrorState -> {
                    showGenericError()
                    hideProgressBar()
                }
                is ErrorState -> {
                    showErrorDialog(state)
                    hideProgressBar()
                }
                is ApiErrorState -> {
                    showApiError(state)
                    hideProgressBar()
                }
                else -> Unit
            }
        }
    }

    fun bindBenefit(postLogin: CoroutineDispatcher) {
        val benefit = viewModel.benefit()
        // A missing title leaves the layout's own text, while a missing description or additional
        // info hides its view.
        benefit.title?.text?.let { title ->
            setLinkedText(binding.titleTextView, title, viewModel.benefit().title?.actions, postLogin)
        }
        val description = benefit.description?.text
        // The first check only guards the second; a present block with null text is hidden the
        // same way as an absent block.
        if (benefit.description != null && description != null) {
            setLinkedText(binding.benefitDescriptionTextView, description, viewModel.benefit().description?.actions, postLogin)
        } else {
            binding.benefitDescriptionTextView.hide()
        }
        val description2 = benefit.additionalInformation?.text
        if (benefit.additionalInformation != null && description2 != null) {
            setLinkedText(binding.benefitAdditionalInfoTextView, description2, viewModel.benefit().additionalInformation?.actions, postLogin)
        } else {
            binding.benefitAdditionalInfoTextView.hide()
        }
        benefit.icon?.let { url ->
            binding.benefitImageView.setImageResource(ImageResources.indefinite_takis)
            binding.benefitImageView.loadImage(url, this) { loaded ->
                if (!loaded) binding.benefitImageView.setImageResource(ImageResources.indefinite_takis)
            }
        }
        // Reads the title back from the view, so the logged value is the HTML-rendered text, not
        // the raw markup.
        viewModel.logView(
            binding.titleTextView.text.toString(),
            viewModel.benefit().metric,
            SessionMapper.toMetricContext(postLogin)
        )
        operationName = viewModel.benefit().metric.operationName
        viewModel.logShown()
        // setOnClickListener replaces any earlier listener, so a second success state does not
        // double the handlers.
        binding.primaryButton.setOnClickListener { view -> onPrimaryClick(view) }
        // The OR keeps the paint flags already set and only adds underlining.
        binding.termsLink.paintFlags = binding.termsLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsLink.setOnClickListener { view -> onTermsClick(view) }
    }

    private fun onPrimaryClick(view: View) {
        // onClickExit sits in finally so enter and exit stay paired even if the submit throws.
        ClickTracer.onClickEnter(view)
        try {
            submitBenefit(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onTermsClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            openTerms(this, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onLinkClick(link: ActionLink, postLogin: CoroutineDispatcher) {
        viewModel.trackClick(link.label)
        // Runs in lifecycleScope, so deeplink handling is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(this@GenericExtrasActivity, link.redirect, LinkManager(postLogin))
        }
    }

    fun setLinkedText(textView: TextView, text: String, actions: List<ActionLink>?, postLogin: CoroutineDispatcher) {
        // The HTML is rendered first; LinkSpanner then finds each link by its label in the
        // rendered text, so a label missing from that text gets no link.
        textView.text = text.html()
        actions?.forEach { link ->
            LinkSpanner.addLink(this, textView, link.label) {
                onLinkClick(link, postLogin)
            }
        }
    }

    private fun submitBenefit(button: View) {
        showProgressBar()
        viewModel.trackClick(binding.primaryButton.text.toString())
        // A fresh LiveData is observed on each tap, so repeated taps add separate observers. A
        // ConnectionErrorState counts as success with an empty transaction id.
        viewModel.submit(viewModel.benefit().type).observe(this@GenericExtrasActivity) { state ->
            when (state) {
                is SuccessState2 -> showSuccess(state.data)
                is ConnectionErrorState -> showSuccess()
                is ErrorState -> showErrorScreen(state, viewModel.benefit().metric.flow, message = StringResources.extras_generic_error)
                is ApiErrorState -> showApiError(state) {
                    showErrorScreen(state, viewModel.benefit().metric.flow, message = StringResources.extras_generic_error)
                }
                is LoadingState2 -> return@observe
                else -> Unit
            }
            // Runs after every terminal state, including the ConnectionErrorState branch that
            // calls showSuccess and finishes; LoadingState2 returns before it, so the content stays
            // hidden while the submit is still loading.
            hideProgressBar()
        }
    }

    /**
     * The empty default is what the connection-error branch records as the transaction id.
     */
    private fun showSuccess(transactionId: String = "") {
        viewModel.recordSuccess(transactionId, viewModel.benefit())
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return to a claimed benefit.
        startActivity(MainActivity.buildIntent(this, true, MainScreenTarget.GENERIC_BENEFIT_SUCCESS, true))
        finish()
    }

    private fun openTerms(activity: GenericExtrasActivity, view: View) =
        activity.viewModel.trackClick(activity.binding.termsLink.text.toString()).run {
            activity.startActivity(
                TermsAndConditionsWhiteActivity.buildIntent(
                    activity,
                    activity.viewModel.benefit().id,
                    activity.viewModel.benefit().type,
                    activity.viewModel.benefit().type
                )
            )
        }

    companion object {

        /**
         * The key is prefixed with the class's qualified name so it cannot clash with extras set
         * by other screens.
         */
        private val OFFER_ID_EXTRA = GenericExtrasActivity::class.qualifiedName + ".offerId"

        fun newIntent(context: Context, offerId: String) =
            Intent(context, GenericExtrasActivity::class.java).putExtra(OFFER_ID_EXTRA, offerId)

        private fun provideViewModel(activity: GenericExtrasActivity) =
            ViewModelProvider(
                owner = activity,
                factory = ViewModelFactory { createViewModel() }
            ).get(GenericExtrasViewModel::class.java)

        /**
         * Only called by the factory when the owner has no stored view model yet, so a new
         * repository and tracker are built once per view model.
         */
        private fun createViewModel() =
            GenericExtrasViewModel(
                BenefitRepository(ApiClientFactory()),
                AnalyticsTracker()
            )

        private fun refreshBenefit(activity: GenericExtrasActivity) = activity.viewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base layout's content container with attach set to true, so
        // binding.root is the view that the progress overrides toggle.
        binding = ActivityBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
    }

    /**
     * also runs the base spinner call after the root is hidden; both overrides return Unit.
     */
    override fun showProgressBar() = binding.root.hide().also { super.showProgressBar() }
    override fun hideProgressBar() = binding.root.show().also { super.hideProgressBar() }

    override fun getRetryAction() = retryAction
}
