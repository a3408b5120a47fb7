/*
 * Shows a Compose error screen after a failed scan, hosted in a layout binding inside the base
 * activity's layout. onCreate inflates the binding, calls onRetry on the view model, routes system
 * back to backAction, then sets the content and reports the error details followed by onCancel.
 * The close button records a UI interaction and finishes the activity, while back only calls the
 * view model's onBack.
 */
package ar.com.zalvafen.galnorix.view.userValidation

import app.analytics.screens.IdentityValidationOverlay
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.binding.ComposeLayoutBinding
import components.ScanErrorButton
import app.viewmodel.BaseViewModelFactory2
import app.res.StringResourceIds
import ui.theme.AppTheme
import app.userValidation.viewmodel.ErrorViewModel

class ScanErrorActivity : WhiteBaseActivity() {
    /**
     * Lazy, so the view model is first built inside onCreate; ViewModelProvider then returns the
     * same instance for this activity's store.
     */
    private val viewModel by lazy {
        createViewModel(this)
    }

    private lateinit var binding: ComposeLayoutBinding

    /**
     * Only forwards to viewModel.onBack; it does not call finish itself.
     */
    private val dismissAction: () -> Unit = { dismissScreen(activity = this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing true attaches the inflated view under baseBinding.root, so nothing more is
        // needed to show it.
        binding = ComposeLayoutBinding.inflate(layoutInflater, baseBinding.root, true)

        viewModel.onRetry()
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backAction()
        })

        setupToolbar()
        setupView()
    }

    /**
     * Returns the same stored lambda each time, so the base class and the back callback share one
     * handler.
     */
    override val backAction: () -> Unit
        get() = dismissAction

    private fun setupView() {
        val valueColor = TypedValue()
        // resolveRefs is true, so data holds the resolved value, which the button row then uses as
        // an ARGB color.
        theme.resolveAttribute(android.R.attr.windowBackground, valueColor, true)
        val actionColor = valueColor.data

        binding.compose.setContent {
            ScanErrorContent(data = actionColor, activity = this)
        }

        // errorDesc is null when the intent lacks the ErrorCode extra. If the two strings were
        // "Scan Error" and "Detail", errorMessage would be "scan error :: detail".
        viewModel.showErrorDetails(
            errorSource = getString(StringResourceIds.scanErrorScreen).lowercase(),
            errorDesc = intent.getStringExtra("ar.com.zalvafen.galnorix.view.userValidation.ScanErrorActivity.ErrorCode"),
            errorMessage = String.format(
                "%1\$s :: %2\$s",
                getString(StringResourceIds.scanErrorScreen).lowercase(),
                getString(StringResourceIds.scanErrorDetail).lowercase()
            )
        )
        viewModel.onCancel()
    }

    companion object {

        /**
         * Only errorCode is stored, under the key that setupView reads back.
         */
        fun createIntent(context: Activity, errorCode: String, analyticsFlow: String): Intent {
            val intent = Intent(context, ScanErrorActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.userValidation.ScanErrorActivity.ErrorCode", errorCode)
            return intent
        }

        private fun dismissScreen(activity: ScanErrorActivity) {
            activity.viewModel.onBack()
        }

        @Composable
        private fun ScanErrorContent(activity: ScanErrorActivity, data: Int) {
            AppTheme {
                ScanErrorScaffold(data, activity)
            }
        }

        @Composable
        private fun ScanErrorScaffold(data: Int, activity: ScanErrorActivity) {
            Surface {
                ScanErrorBody(data, activity)
            }
        }

        @Composable
        private fun ScanErrorBody(data: Int, activity: ScanErrorActivity) {
            // Keyed on activity, so recomposition reuses the same click lambda.
            val actionOnClose = remember(activity) {
                { onCloseClicked(activity) }
            }

            // The background is drawn before padding, so it also fills the 16dp margins.
            val modifier = Modifier
                .background(Color(data))
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)


            ScanErrorButton(modifier, actionOnClose)
        }

        /**
         * Tracks the lowercased close label before finishing, so the event is sent while the
         * activity is still alive.
         */
        private fun onCloseClicked(activity: ScanErrorActivity) {
            val action = activity.getString(StringResourceIds.closeAction)
            activity.viewModel.trackUiInteraction(
                element = action.lowercase()
            )
            activity.finish()
        }

        private fun createViewModel(activity: ScanErrorActivity): ErrorViewModel {
            // The factory runs only when no ErrorViewModel exists yet for this activity.
            val factory = BaseViewModelFactory2 {
                buildViewModel(activity)
            }
            return ViewModelProvider(activity, factory).get()
        }

        private fun buildViewModel(activity: ScanErrorActivity): ErrorViewModel {
            // The lowercased validation-flow string becomes the overlay's screen name.
            val flow = activity.getString(StringResourceIds.validationFlow)
            return ErrorViewModel(
                IdentityValidationOverlay(screenName = flow.lowercase())
            )
        }
    }
}
