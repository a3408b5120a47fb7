/*
 * Shows a terms screen for a URL read from configuration. Tapping a link inside it sends a
 * tracking event with a fixed label and then opens the tapped value. The close action first tracks
 * the close and then finishes the activity. It uses the same view model class as the modal but
 * gets its own instance, scoped to this activity, with a title taken from one string resource.
 */
package ar.com.zalvafen.galnorix.view.recharge

import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.lifecycle.getStringValue
import discover.DiscoverPepaViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.header.HeaderState as HeaderInfo
import app.res.StringResourceIds as StringResources
import screens.DiscoverPepaTyCScreen
import app.session.UserSession as CurrentSession

class DiscoverPepaTyCActivity : WhiteBaseActivity() {

    private val lazyViewModel: DiscoverPepaViewModel by lazy {
        createViewModel(this)
    }

    override val viewModel: DiscoverPepaViewModel get() = lazyViewModel

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Only `onCloseClick` is passed, so the back button setting keeps the default of
        // `startBaseScreen`.
        startBaseScreen(
            onCloseClick = { onCloseAction(this) }
        ) {
            val url = getStringValue("CONFIG_PERSONAL_PAY_TYC_URL")
            DiscoverPepaTyCScreen(
                url,
                { value: String ->
                    viewModel.trackAction(getString(StringResources.personalPayTermsLinkLabel))
                    // Whatever link value the screen reports, the tracked label is the same
                    // resource string. Tracking runs before the URL is opened.
                    openUrl(value)
                },
                "TERMS_AND_CONDITIONS"
            )
        }
        viewModel.trackScreenView()
    }

    companion object {

        private fun createViewModel(activity: DiscoverPepaTyCActivity): DiscoverPepaViewModel {
            return ViewModelProvider(activity, ViewModelFactory {
                createTermsViewModel(activity)
            }).get(DiscoverPepaViewModel::class.java)
        }

        private fun createTermsViewModel(activity: DiscoverPepaTyCActivity): DiscoverPepaViewModel {
            // The title comes from a single resource and has no second header value.
            val title: String = activity.getString(StringResources.personalPayTermsTitle)
            val headerInfo = HeaderInfo(title, null)
            return DiscoverPepaViewModel(headerInfo)
        }

        private fun onCloseAction(activity: DiscoverPepaTyCActivity) {
            // The event is tracked before `finish()` so that it is sent while the activity is
            // still in use.
            activity.viewModel.trackCloseAction()
            activity.finish()
        }
    }
}
