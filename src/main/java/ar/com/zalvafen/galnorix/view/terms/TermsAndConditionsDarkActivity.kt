/*
 * Shows a terms text inside the dark base layout. newIntent packs a terms id, a type and an
 * analytics flow into the intent. onCreate inflates the view, then registers the observer on
 * viewModel.terms before setupView reads the extras and starts the fetch. From then on each state
 * the view model emits toggles the progress bar, fills the text or shows an error. The back arrow
 * tracks the tap and closes the screen.
 */
package ar.com.zalvafen.galnorix.view.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.terms.TermsViewModel
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import databinding.ActivityTermsBinding
import java.util.Calendar

class TermsAndConditionsDarkActivity : DarkBaseActivity() {

    private lateinit var binding : ActivityTermsBinding
    /**
     * Created lazily on first access, which happens in observeViewModel. The factory then calls
     * TermsViewModelInitializer, which reads a string from this activity, so the activity must
     * already be created.
     */
    private val viewModel: TermsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(TermsViewModelInitializer(this)))
            .get(TermsViewModel::class.java)
    }

    companion object {
        private const val ID_KEY = "ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id"
        private const val TYPE_KEY = "ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.type"
        private const val FLOW_KEY = "ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.flow"

        /**
         * idTerms defaults to an empty string, so ID_KEY is always present in intents built here.
         * For example, createIntent(ctx, "X") leads setupView to call fetchTerms("X", "") rather
         * than fetchTerms("X").
         */
        fun newIntent(context: Context, idTerms: String = "", type: String, flow: String = "") = Intent(context, TermsAndConditionsDarkActivity::class.java).apply {
            putExtra(ID_KEY, idTerms)
            putExtra(TYPE_KEY, type)
            putExtra(FLOW_KEY, flow)
        }

        /** The terms of a change of owner, by their type. */
        fun createIntent(context: Context, ownershipType: String) = newIntent(context, type = ownershipType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTermsBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )

        // The year comes from the device calendar at creation time, not from the server.
        binding.copyrightText.text = getString(R.string.global_copyright, Calendar.getInstance()
            .get(Calendar.YEAR))

        // The observer is attached before setupView calls fetchTerms, so the loading state and the
        // result both arrive through it.
        observeViewModel()
        setupView()
    }

    private fun observeViewModel() {
        // Transport or HTTP errors go to handleError. Business errors and empty responses get the
        // generic message. Any other state type is ignored and leaves the progress bar unchanged.
        viewModel.terms.observe(this) { state ->
            when(state) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    binding.termsText.text = state.data.termsAndConditions
                    hideProgressBar()
                }
                is ErrorResponse -> {
                    hideProgressBar()
                    handleError(state)
                }
                is BusinessErrorResponse, is BasicEmptyResponse -> {
                    hideProgressBar()
                    showGenericError()
                }
                else -> {}
            }
        }
    }

    fun setupView() {
        setupToolbar()

        // If only ID_KEY is present, the type lookup yields null and nothing is fetched. A type is
        // therefore required for any request.
        if(intent.hasExtra(TYPE_KEY) || intent.hasExtra(ID_KEY)) {
            intent.getStringExtra(TYPE_KEY)
                ?.let {type ->
                    intent.getStringExtra(ID_KEY)?.let { id ->
                        viewModel.fetchTerms(type, id)
                    } ?: viewModel.fetchTerms(type)
                }
        }

        // The flow extra may be absent, in which case null is passed to setFlow.
        viewModel.baseAnalyticsInteractor.setFlow(intent.getStringExtra(FLOW_KEY))
        viewModel.trackScreen()
        // The back tap is tracked before finish, because the activity may be torn down once finish
        // runs.
        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBackUiInteraction()
            finish()
        }
    }
}
