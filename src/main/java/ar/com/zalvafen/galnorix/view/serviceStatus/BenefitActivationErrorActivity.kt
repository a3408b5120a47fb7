/*
 * Shows the benefit activation failure screen from a BusinessError that createIntent puts in the
 * Intent. If that extra is missing or has too few message params, the generic error screen is
 * shown instead. onCreate inflates the layout, reads the extra and passes it to showError, which
 * formats the message, records tracking events through the view model and wires the toolbar arrow
 * and the button. Back, the toolbar arrow and the button all end in openServiceStatus, which
 * brings ServiceStatusActivity forward.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.BusinessError
import databinding.ActivityBenefitActivationErrorBinding
import resources.R
import services.BenefitActivationService
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import viewmodel.BenefitActivationViewModel

class BenefitActivationErrorActivity : LightBaseActivity() {

    /**
     * Built lazily through the factory lambda, so the service and view model are created on first
     * access, and ViewModelProvider keeps the same instance for this activity across configuration
     * changes.
     */
    override val viewModel: BenefitActivationViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                BenefitActivationViewModel(
                    BenefitActivationService()
                )
            }
        ).get(BenefitActivationViewModel::class.java)
    }

    private lateinit var binding: ActivityBenefitActivationErrorBinding
    /**
     * Assigned only inside showError after the params check, so any read before that assignment
     * throws.
     */
    private lateinit var screenMessage: String

    /**
     * Super is not called, so the default finish on back does not run; the press is tracked and
     * the user is sent to the service status screen instead.
     */
    override fun onBackPressed() {
        viewModel.trackBackPressed()
        openServiceStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to the base container, so it renders inside the shared base
        // layout under its toolbar.
        binding = ActivityBenefitActivationErrorBinding.inflate(
            layoutInflater, baseBinding.container, true
        )
        setupToolbar(getString(R.string.benefit_activation_error_title))
        // Above TIRAMISU the typed overload is used; otherwise the untyped extra is cast with as?,
        // which yields null when the extra is absent or of another type.
        val businessError: BusinessError? = intent.run {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                getParcelableExtra(
                    EXTRA_BUSINESS_ERROR,
                    BusinessError::class.java
                ) else getParcelableExtra<Parcelable>(EXTRA_BUSINESS_ERROR) as? BusinessError
        }

        when {
            businessError != null -> {
                showError(businessError)
            }
            else -> {
                showGenericError()
            }
        }
    }

    private fun showError(businessError: BusinessError) {
        val errorTitle = getString(R.string.benefit_activation_error_title)
        viewModel.setScreenTitle(errorTitle)
        binding.benefitErrorTitle.text = getString(R.string.benefit_activation_error_title)
        // When params is null or holds fewer than two values, the generic error screen is shown
        // instead, since screenMessage is a lateinit property read below.
        if ((businessError.params?.size ?: 0) < 2) {
            showGenericError()
            return
        }
        businessError.params?.run {
            // For param values [x, y, z], messageParams is [x, y, z] and the message is formatted
            // with x and y.
            val messageParams = map { it.value }
            // Only the first two param values are used, in map order.
            screenMessage = getString(
                R.string.benefit_activation_error_message,
                messageParams[0],
                messageParams[1]
            )
        }
        binding.benefitErrorMessage.text = screenMessage
        binding.benefitErrorDescription.text = getString(R.string.benefit_activation_error_description)
        viewModel.trackError(businessError.errorCodeMessage, businessError.code, businessError.errorCodeMessage)
        // The toolbar arrow goes through onBackPressed, so it is tracked the same way as the
        // system back press.
        baseBinding
            .toolbar
            .setNavigationOnClickListener {
                onBackPressed()
            }
        // The click is tracked with the formatted message and the button's current label before
        // navigating.
        binding.benefitErrorButton.setOnClickListener {
            viewModel.trackButtonClick(
                screenMessage,
                binding.benefitErrorButton.text.toString()
            )
            openServiceStatus()
        }
        // The screen is tracked last, once screenMessage is known.
        viewModel.trackScreen(screenMessage)
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if ServiceStatusActivity is already in the task, the
     * activities above it, this one included, are finished and it is brought forward.
     */
    private fun openServiceStatus() {
        val intent = Intent(this, ServiceStatusActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    companion object {
        /**
         * The key is built from this class's qualified name, so createIntent and onCreate share it
         * and it differs from other activities' extras.
         */
        private val EXTRA_BUSINESS_ERROR =
            BenefitActivationErrorActivity::class.qualifiedName + ".benefitActivationError"

        fun createIntent(context: Context, businessError: BusinessError): Intent {
            val intent = Intent(context, BenefitActivationErrorActivity::class.java)
            intent.putExtra(EXTRA_BUSINESS_ERROR, businessError)
            return intent
        }
    }
}
