/*
 * Shows terms and conditions for a session, either from text passed in the intent or by asking
 * TermsViewModel to fetch them by type and id, by type alone, or by flow. buildIntent writes the
 * extras that onSessionSuccess and getTitleFlow read, so their keys must match. The screen follows
 * the view model's uiState: a loader while loading, a generic error event on failure, and the
 * generic terms screen on success.
 */
package ar.com.zalvafen.galnorix.view.terms

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import analytics2.AnalyticsTracker as TermsTitleFlow
import app.offline.ScreenEvent
import app.res.StringResourceIds
import app.api.TermsService as ApiService
import session.UserSession
import app.terms.TermsViewModel
import app.terms2.TermsDataSourceImpl
import viewmodel.BaseViewModelFactory
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import terms.TermsAndConditionsGenericScreen
import terms.TermsAndConditionScreenUiState

class TermsAndConditionsWhiteActivity : WhiteBaseActivity() {
    companion object {
        /**
         * The defaults keep the id and flow extras always present, possibly empty. Type, text and
         * title may be stored as null, and putExtra with a null String still adds the key, so
         * hasExtra reports them too.
         */
        fun buildIntent(
            context: Context,
            idTerms: String = "",
            type: String? = null,
            flow: String = "",
            text: String? = null,
            title: String? = null,
            country: String = "AR"
        ): Intent {
            val intent = Intent(context, TermsAndConditionsWhiteActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id", idTerms)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.type", type)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.flow", flow)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.text", text)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.title", title)
            intent.putExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.country", country)
            return intent
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.type") ||
            intent.hasExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id")
        ) {
            // The type drives the request, and with no type a non-empty id serves as the type (as the
            // three-part terms link passes it); an intent with a flow alone (no type, id or text, as
            // the account's security screen opens it) asks for the terms by that flow.
            (intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.type")
                ?: intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id")?.takeIf { it.isNotEmpty() })?.let { type ->
                val id = intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id")
                // Example: type "A" with the default id gives fetchTerms("A", ""), because an
                // empty id is not null. Id "7" with no type gives fetchTerms("7", "7").
                if (id != null) {
                    viewModel.fetchTerms(type, id)
                } else {
                    viewModel.fetchTerms(type)
                }
            } ?: intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.flow")
                ?.takeIf {
                    // A fetch by flow needs a non-empty flow, an id that is null or empty, and a
                    // null text extra. So a caller that passes text never triggers a fetch by
                    // flow.
                    it.isNotEmpty() && intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id").isNullOrEmpty() &&
                        intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.text") == null
                }?.let { flow -> viewModel.fetchTerms(flow) }
        }
        val title = intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.title")
        // The title extra, possibly null, is stored through setTermsId and read back by getTermsId
        // as the title shown on success.
        viewModel.setTermsId(title)
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.text")?.let { text ->
            viewModel.setTermsAndConditions(text)
            // When the intent carries text, the text is stored and uiState is set to success at
            // once, so the passed text renders without waiting on a fetch.
            viewModel.uiState = (
                BasicSuccessResponse(
                    TermsAndConditionScreenUiState(
                        false,
                        false,
                        TermsConditions(
                            "ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.id",
                            "ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.text"
                        )
                    )
                )
            )
        }

        startBaseScreen(
            onBackClick = { finish() },
            content = {
                when (viewModel.uiState) {
                    is BasicLoading<*> -> {
                        handleAction(ScreenEvent.ShowLoaderEvent)
                    }
                    is BasicErrorResponse<*> -> {
                        // On error, the generic error event is raised first and the loader is
                        // hidden afterwards.
                        handleAction(
                            ScreenEvent.GenericTransactionalErrorEvent()
                        )
                        handleAction(ScreenEvent.HideLoaderEvent)
                    }
                    is BasicSuccessResponse<*> -> {
                        handleAction(ScreenEvent.HideLoaderEvent)
                        // The shown text and title come from the view model's getters, not from
                        // the payload inside uiState.
                        TermsAndConditionsGenericScreen(
                            tycText = viewModel.getTermsAndConditions(),
                            title = viewModel.getTermsId()
                        )
                        viewModel.trackScreen()
                    }
                }
            }
        )
    }

    private fun createViewModel(): TermsViewModel {
        return ViewModelProvider(
            this,
            BaseViewModelFactory {
                // This factory runs only when the provider holds no TermsViewModel for this
                // activity, so the data source and tracker are built once per stored instance.
                val repository =
                    TermsDataSourceImpl(ApiService())

                TermsViewModel(
                    repository,
                    getTitleFlow()
                )
            }
        )[TermsViewModel::class.java]
    }

    /**
     * The title falls back to the termsTitle string when the extra is null. The flow extra is
     * passed as is and may be null or empty.
     */
    private fun getTitleFlow(): TermsTitleFlow {
        return TermsTitleFlow(
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.title")
                ?: getString(StringResourceIds.termsTitle),
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.terms.TermsDarkActivity.flow")
        )
    }

    /**
     * Lazy so that the intent and resources read by createViewModel are touched only once the
     * activity is attached. The first access in onSessionSuccess creates the view model.
     */
    override val viewModel: TermsViewModel by lazy { createViewModel() }
}
