/*
 * Builds the TermsViewModel that the factory asks for: it creates the API service, wraps it in the
 * data source, and reads the localized title from the activity to build the tracking item.
 */
package ar.com.zalvafen.galnorix.view.terms

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import app.terms.TermsViewModel
import analytics2.AnalyticsTracker as TermsTitleItem
import app.api.TermsService as TermsApi
import app.terms2.TermsDataSourceImpl as TermsRepository

class TermsViewModelInitializer(private val activity: TermsAndConditionsDarkActivity)
    : () -> TermsViewModel {
    override operator fun invoke(): TermsViewModel {
        val termsApi = TermsApi()
        val repository = TermsRepository(termsApi)

        // Runs only when the factory invokes this, which is on the activity's first view model
        // access.
        val title = activity.getString(R.string.global_terms_conditions)
        val titleTracking = TermsTitleItem(title)
        return TermsViewModel(repository, titleTracking)
    }
}
