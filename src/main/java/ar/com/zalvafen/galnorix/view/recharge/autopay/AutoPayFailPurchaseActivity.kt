/*
 * Shows the result screen for a failed AutoPay purchase, driven by a recharge option, a schedule
 * date and an error code carried as intent extras. createIntent stores these three values under
 * keys built from the class name. Once a session arrives, onSessionSuccess reads them back and
 * passes the option and date to the view model's initialize. Its result picks the path: showError
 * fills the title, description and button by error code and wires the button to reopen the
 * schedule process, while setError shows a default message. Both paths read the binding assigned
 * in onCreate.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import databinding.AutoPayFailPurchaseBinding
import bl.hide
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import al.fromHtml as format
import app.model.MobileService
import app.recharge5.AutoPayService as AutoPayFailRepository
import res.AppDrawables
import res.AppStrings
import res.AppStyles
import session.SessionState
import viewmodel.AutoPayFailViewModel

/**
 * Shows the failed purchase screen of the AutoPay flow.
 * */
class AutoPayFailPurchaseActivity : WhiteBaseActivity() {
    /**
     * ViewModelProvider keeps one instance per activity, so the factory builds a new view model
     * and repository only when none exists yet; lazy defers this until the first access.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory { AutoPayFailViewModel(AutoPayFailRepository()) },
        )[AutoPayFailViewModel::class.java]
    }

    override fun getRetryAction(): () -> Unit = {
        viewModel.retry()
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AutoPayFailPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With attachToParent set to true, the screen is added inside the base activity's
        // container rather than replacing it.
        binding = AutoPayFailPurchaseBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // Other service types never read the extras and go straight to the default message.
        if (currentSession.service is MobileService) {
            val mobileService = currentSession.service as MobileService

            // The typed lookup is only used above API 33
            val recharge = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(RECHARGE_EXTRA_KEY, CardRechargeOption::class.java)
            } else {
                // The safe cast yields null instead of throwing when the extra is missing or is
                // another Parcelable type.
                intent.getParcelableExtra<Parcelable>(RECHARGE_EXTRA_KEY) as? CardRechargeOption
            }

            // A missing date extra reaches initialize as 0L. A true result shows the failure
            // details; false falls back to the default message.
            val isError = viewModel.initialize(
                mobileService,
                recharge,
                intent.getLongExtra(DATE_EXTRA_KEY, 0L),
            )

            if (isError) {
                // A missing code becomes 999, which showError handles as the generic failure.
                showError(intent.getIntExtra(ERROR_CODE_EXTRA_KEY, 999))
            } else {
                setError(viewModel.errorMessages().defaultMessage())
            }
        } else {
            setError(viewModel.errorMessages().defaultMessage())
        }
    }

    /**
     * No failed recharge to show: the description says the given message.
     */
    private fun setError(message: Int) {
        binding.descriptionTextView.text = getString(message)
    }

    private fun showError(code: Int) {
        binding.errorDescription.hide()
        binding.descriptionTextView.setTextAppearance(AppStyles.AutoPayFailDescription)

        // A code of 999 gets the generic strings and keeps the layout's image. Any other code, for
        // example 42, gets the specific strings plus the ic_autopay_fail image.
        if (code == 999) {
            binding.titleTextView.text = getString(AppStrings.autopay_fail_generic_title)
            binding.descriptionTextView.text = getString(AppStrings.autopay_fail_generic_description).format()
            binding.actionButton.text = getString(AppStrings.autopay_fail_generic_button)
        } else {
            binding.titleTextView.text = getString(AppStrings.autopay_fail_title)
            binding.descriptionTextView.text = getString(AppStrings.autopay_fail_description).format()
            binding.actionButton.text = getString(AppStrings.autopay_fail_button)
            binding.errorImageView.setImageResource(AppDrawables.ic_autopay_fail)
        }

        // This call takes the texts set just above, so it must come after the branch.
        viewModel.setupInteractor(binding.titleTextView.text.toString(), binding.descriptionTextView.text.toString())

        // The click is tracked under the button's current label. finish() removes this screen, so
        // going back from the schedule process does not return here.
        binding.actionButton.setOnClickListener {
            viewModel.trackButtonClick(binding.actionButton.text.toString())
            startActivity(
                AutoPayScheduleProcessActivity.createIntent(
                    this,
                    viewModel.rechargeOption(),
                    viewModel.scheduleDate(),
                ),
            )
            finish()
        }

        // The same code is passed as both of the first two arguments.
        viewModel.trackError(code, code, null)
    }

    companion object {
        /**
         * The class-name prefix keeps these keys distinct from other extras in the same intent.
         */
        private val RECHARGE_EXTRA_KEY =
            AutoPayFailPurchaseActivity::class.java.name + ".recharge"

        private val DATE_EXTRA_KEY =
            AutoPayFailPurchaseActivity::class.java.name + ".date"

        private val ERROR_CODE_EXTRA_KEY =
            AutoPayFailPurchaseActivity::class.java.name + ".errorCode"

        /**
         * A null date or errorCode is stored as a null extra, so onSessionSuccess reads it as 0L
         * or 999.
         */
        fun createIntent(
            context: Context,
            recharge: CardRechargeOption,
            date: Long?,
            errorCode: Int?,
        ): Intent {
            val intent = Intent(context, AutoPayFailPurchaseActivity::class.java)
            intent.putExtra(RECHARGE_EXTRA_KEY, recharge)
            intent.putExtra(DATE_EXTRA_KEY, date)
            intent.putExtra(ERROR_CODE_EXTRA_KEY, errorCode)
            return intent
        }
    }
}
