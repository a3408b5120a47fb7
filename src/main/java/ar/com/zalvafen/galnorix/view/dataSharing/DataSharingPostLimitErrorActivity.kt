/*
 * Shows an error screen after a data-sharing post hits a limit. It reads a BusinessError from the
 * launching intent, shows a pluralized message and tracks it through the view model, or falls back
 * to a generic error when the extra is missing. The continue button opens MainActivity. The view
 * model is built lazily, on its first use inside showBusinessError or navigateToMain.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.model.BusinessError
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import viewmodel.DataSharingPostErrorViewModel
import ar.com.zalvafen.galnorix.R.plurals as PluralResources
import resources.StringResources
import net.Initializer as ClickTracer
import text.StringText
import databinding.PostLimitErrorBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class DataSharingPostLimitErrorActivity : WhiteBaseActivity() {

    companion object {
        /**
         * The key is prefixed with the class's qualified name so it does not collide with extras
         * of other screens; newIntent writes it and onCreate reads it back under the same
         * constant.
         */
        private val EXTRA_BUSINESS_ERROR = "${DataSharingPostLimitErrorActivity::class.qualifiedName}.sharingLimitPostError"

        fun newIntent(context: Context, businessError: BusinessError) =
            Intent(context, DataSharingPostLimitErrorActivity::class.java).apply {
                putExtra(EXTRA_BUSINESS_ERROR, businessError)
            }

        /**
         * ViewModelProvider returns the instance already stored for this activity when one exists,
         * for example after a rotation, and calls the factory only when none is stored.
         */
        private fun createViewModel(activity: DataSharingPostLimitErrorActivity): DataSharingPostErrorViewModel {
            val factory = ViewModelFactory { createInitialModel(activity) }
            return ViewModelProvider(activity, factory)[DataSharingPostErrorViewModel::class.java]
        }

        /**
         * The header title is resolved from string resources when the view model is first made,
         * using the activity's configuration at that moment.
         */
        private fun createInitialModel(activity: DataSharingPostLimitErrorActivity): DataSharingPostErrorViewModel {
            return DataSharingPostErrorViewModel(
                headerTitle = StringText(activity.getString(StringResources.data_sharing_post_limit_error_screen))
            )
        }
    }

    private val viewModel by lazy {
        createViewModel(this)
    }

    private lateinit var binding: PostLimitErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This inflates with attach set to true into the base layout's container. The binding must
        // be set before showBusinessError touches messageText and continueButton.
        binding = PostLimitErrorBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()

        // On API levels above TIRAMISU the typed getParcelableExtra overload is used. Otherwise
        // the deprecated untyped call is cast with as?, so a missing or wrong-typed extra becomes
        // null instead of throwing.
        val error: BusinessError? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                DataSharingPostLimitErrorActivity.EXTRA_BUSINESS_ERROR,
                BusinessError::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_BUSINESS_ERROR) as? BusinessError
        }

        // A null error, whether absent or not a BusinessError, takes the generic error path and
        // leaves messageText and the continue button unset.
        if (error != null) {
            showBusinessError(error)
        } else {
            loadGenericError()
        }
    }

    fun showBusinessError(businessError: BusinessError) {
        // The quantity 3 picks the plural form and the same 3 fills the format argument, so the
        // shown text does not depend on the error's contents.
        val messageWithCount = resources.getQuantityString(PluralResources.data_sharing_limit, 3, 3)
        val fullMessage = businessError.code
        val backendMessage = businessError.errorCodeMessage
        val errorCode = businessError.code

        // Tracking runs before the text is shown, once for each call of showBusinessError.
        viewModel.trackError(
            fullMessage = messageWithCount,
            backendMessage = errorCode.toString(),
            errorCodeMessage = backendMessage,
            errorCode = fullMessage
        )

        val textView = binding.messageText
        textView.text = messageWithCount

        // The method reference sends each click through onContinueClick, so the tracer wrappers
        // surround navigation.
        binding.continueButton.setOnClickListener(this::onContinueClick)
    }

    fun onContinueClick(view: View?) {
        ClickTracer.onClickEnter(view)
        // The finally block makes onClickExit run even if navigation throws, so every onClickEnter
        // stays paired with an exit.
        try {
            navigateToMain(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun navigateToMain(view: View?) {
        val text = getString(StringResources.data_sharing_post_limit_error_button)
        viewModel.trackClick(text)

        // The task is cleared, so MainActivity opens on a fresh task rather than on top of this
        // error screen.
        val mainIntent = MainActivity.buildIntent(this)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)
    }

}
