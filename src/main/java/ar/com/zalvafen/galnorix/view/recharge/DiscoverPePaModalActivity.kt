/*
 * Shows a modal that offers two options, with an integer value read from configuration under a
 * fixed key and passed to the screen. The first option opens an external app or a configured URL,
 * and the second opens `DiscoverPepaTyCActivity`. Each click sends a tracking event, and so does
 * the screen view. The view model is built lazily through `ViewModelProvider` with a factory that
 * composes the header title from two string resources.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.lifecycle.getIntValue
import discover.DiscoverPepaViewModel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.header.HeaderState as HeaderInfo
import launcher.AppLauncher
import app.res.StringResourceIds as StringResources
import screens.DiscoverPePaModalScreen
import app.session.UserSession as CurrentSession

class DiscoverPePaModalActivity : WhiteBaseActivity() {

    /**
     * Lazy, so the view model is only requested on first access. Later accesses return the same
     * instance held by the provider for this activity.
     */
    private val lazyViewModel: DiscoverPepaViewModel by lazy {
        createViewModel(this)
    }

    override val viewModel: DiscoverPepaViewModel get() = lazyViewModel

    override fun onSessionSuccess(currentSession: CurrentSession) {
        startBaseScreen(showBackButton = false, onCloseClick = { finish() }) {
            // The value read under this key goes to the screen unchanged as its first argument.
            val cashbackMoneyValue = getIntValue("USE_OLD_PERSONAL_PAY_CASHBACK_MONEY_VALUE")
            // Both callbacks receive the string resource of the clicked option, used as tracking label
            DiscoverPePaModalScreen(
                cashbackMoneyValue,
                { resId: Int ->
                    AppLauncher.openAppOrUrl(this, "ar.com.personalpay", "CONFIG_PERSONAL_PAY_CARD_URL")
                    viewModel.trackAction(getString(resId))
                },
                { resId: Int ->
                    startActivity(Intent(this, DiscoverPepaTyCActivity::class.java))
                    viewModel.trackAction(getString(resId))
                }
            )
        }
        // The screen view is tracked on every call of `onSessionSuccess`, after `startBaseScreen`
        // has been called.
        viewModel.trackScreenView()
    }

    companion object {

        /**
         * The intent carries no extras, so the screen depends only on configuration and string
         * resources.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DiscoverPePaModalActivity::class.java)
        }

        private fun createViewModel(activity: DiscoverPePaModalActivity): DiscoverPepaViewModel {
            // The factory lambda runs only when the provider holds no `DiscoverPepaViewModel` for
            // this activity yet. Otherwise the stored instance is returned and the lambda is
            // skipped.
            return ViewModelProvider(activity, ViewModelFactory {
                createPersonalPayViewModel(activity)
            }).get(DiscoverPepaViewModel::class.java)
        }

        private fun createPersonalPayViewModel(activity: DiscoverPePaModalActivity): DiscoverPepaViewModel {
            // Joins the two resources with a single space using positional arguments. For example,
            // "Start" and "End" give "Start End".
            val title: String = String.format("%1\$s %2\$s", activity.getString(StringResources.personalPayTitleStart), activity.getString(StringResources.personalPayTitleEnd))
            val headerInfo = HeaderInfo(title, null)
            return DiscoverPepaViewModel(headerInfo)
        }
    }
}
