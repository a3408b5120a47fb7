/*
 * Collects a card security code to pay a scheduled automatic recharge, then opens the success,
 * failure or schedule screen. When the session succeeds, onSessionSuccess initializes the view
 * model with the mobile service and the card, recharge option and date from the intent, and fills
 * the views only if that returns true. Each text change asks the view model whether the code is
 * valid, which enables or disables the pay button. A tap disables the button and observes the
 * payment result, whose terminal states each start another activity and finish this one.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.creditcard.CreditCardBrands as CardUtils
import databinding.AutoPayCvvBinding
import bl.show as visible
import formatting.formatAmount
import al.fromHtml as toStyledText
import app.model.MobileService
import common.EmptyState
import common.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.LoadingState
import common.ServiceErrorState
import common.SuccessState
import app.payment5.AutoPayRemote
import app.recharge5.AutoPayService
import session.SessionState
import resources.AppStrings
import viewmodel.AutoPayViewModel

class AutoPayCvvActivity : WhiteBaseActivity() {

    private lateinit var binding: AutoPayCvvBinding

    /**
     * Built on first access through the factory, so the view model exists only once something
     * reads it, at the earliest from a click or session callback.
     */
    val viewModel: AutoPayViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory(ViewModelInitializer)
        ).get(
            AutoPayViewModel::class.java
        )
    }

    /**
     * errorCode stays null for EmptyState and ErrorState; only ServiceErrorState passes a code.
     * Finishing keeps this screen out of the back stack behind the fail screen.
     */
    private fun navigateToFailPurchase(errorCode: Int? = null) {
        startActivity(
            AutoPayFailPurchaseActivity.createIntent(
                this,
                viewModel.rechargeOption(),
                viewModel.scheduleDate(),
                errorCode
            )
        )
        finish()
    }

    private fun navigateToSuccessPurchase() {
        startActivity(
            AutoPaySuccessPurchaseActivity.createIntent(
                this,
                viewModel.purchaseResult()
            )
        )
        finish()
    }

    /**
     * The view model is told first; onBackPressed is overridden below to open the schedule screen
     * instead of a plain back.
     */
    private fun onBackClicked(view: View) {
        viewModel.onBackSelected()
        onBackPressed()
    }

    /**
     * The button is disabled before the request so a second tap cannot start another payment; only
     * the text watcher turns it back on, on a later edit.
     */
    private fun submitCvvPayment(binding: AutoPayCvvBinding, view: View) {
        binding.payButton.isEnabled = false
        viewModel.onPayButtonClicked(binding.payButton.text.toString())
        viewModel.onCvvConfirmed()
        observeAutoPayResult()
    }

    private fun observeAutoPayResult() {
        // The code is read from the field at the moment of the tap, and the observer is bound to
        // this activity's lifecycle.
        viewModel.payWithCvv(binding.cvvEditText.text.toString())
            .observe(
                this,
                Observer {
                    when (it) {
                        is LoadingState -> {
                            // A LoadingState with isLoading false leaves the progress bar
                            // untouched; only the terminal branches hide it.
                            if (it.isLoading) showProgressBar()
                        }

                        is SuccessState -> {
                            // finish does not stop this block, so hideProgressBar still runs after
                            // the next screen is started.
                            navigateToSuccessPurchase()
                            hideProgressBar()
                        }

                        is EmptyState -> {
                            navigateToFailPurchase()
                            hideProgressBar()
                        }

                        is ErrorState -> {
                            // A failed request carries no code of the service, so the fail screen
                            // receives null, as with EmptyState.
                            navigateToFailPurchase()
                            hideProgressBar()
                        }

                        is ServiceErrorState -> {
                            navigateToFailPurchase(it.code)
                            hideProgressBar()
                        }
                        else -> Unit
                    }
                }
            )
    }

    private fun setupViews() {
        binding.apply {
            payButton.setOnClickListener { submitCvvPayment(this, it) }

            // setupViews runs only after initialize returned true, so the recharge option and card
            // are read from an initialized view model.
            creditAmountTextView.text = formatAmount(viewModel.rechargeOption().creditAmount)

            creditExtraTextView.text = getString(
                AppStrings.creditExtraLabel,
                formatAmount(viewModel.rechargeOption().creditExtra)
            ).toStyledText()

            // Without benefits the label keeps whatever visibility the layout gives it.
            viewModel.rechargeOption().benefits?.let {
                benefitTextView.visible()
                benefitTextView.text = getString(AppStrings.benefitIncludeLabel, it.includeLabel)
            }

            viewModel.card().run {
                cardTextView.text = CardUtils.truncateCardNumber(brand, number)
                cardBrandImageView.setImageResource(CardUtils.getIconRes(brand))
            }

            cvvEditText.apply {
                // Appending keeps any filters already set; with a cvvLength of 4, a fifth digit is
                // rejected.
                filters = filters + InputFilter.LengthFilter(viewModel.cvvLength())
                // Until the first edit the button keeps the enabled state set by the layout.
                addTextChangedListener(CvvTextWatcher(binding, this@AutoPayCvvActivity, cvvEditText))
            }
        }

        // Called last, once every view has its content.
        viewModel.onViewsReady()
    }

    /**
     * Back opens the schedule screen with the same option and date, and finishes this one.
     */
    override fun onBackPressed() {
        startActivity(
            AutoPayScheduleProcessActivity.createIntent(
                this,
                viewModel.rechargeOption(),
                viewModel.scheduleDate()
            )
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached to the base activity's content container, below its toolbar.
        binding = AutoPayCvvBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        baseBinding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        if (currentSession.service() is MobileService) {
            val isInitialized = viewModel.initialize(
                currentSession.service() as MobileService,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                    EXTRA_CARD, PaymentMethodDebit::class.java
                )
                else intent.getParcelableExtra<Parcelable>(EXTRA_CARD) as? PaymentMethodDebit,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                    EXTRA_RECHARGE, CardRechargeOption::class.java
                )
                else intent.getParcelableExtra<Parcelable>(EXTRA_RECHARGE) as? CardRechargeOption,
                intent.getLongExtra(EXTRA_DATE, 0L)
            )
            if (isInitialized) {
                setupViews()
            } else {
                showGenericError()
            }
        } else {
            // Non-mobile services get the same error screen as a failed initialization.
            showGenericError()
        }
    }

    companion object {
        /**
         * Keys are prefixed with this class's qualified name, so newIntent and onSessionSuccess
         * must use these same constants.
         */
        private val EXTRA_CARD = "${AutoPayCvvActivity::class.qualifiedName}.card"

        private val EXTRA_RECHARGE = "${AutoPayCvvActivity::class.qualifiedName}.recharge"

        private val EXTRA_DATE = "${AutoPayCvvActivity::class.qualifiedName}.date"

        fun newIntent(
            context: Context,
            card: PaymentMethodDebit,
            recharge: CardRechargeOption,
            date: Long?
        ) = Intent(context, AutoPayCvvActivity::class.java).apply {
            putExtra(EXTRA_CARD, card)
            putExtra(EXTRA_RECHARGE, recharge)
            putExtra(EXTRA_DATE, date)
        }
    }

    private class CvvTextWatcher(
        private val binding: AutoPayCvvBinding,
        private val activity: AutoPayCvvActivity,
        private val text: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // Every change re-checks the whole text, so shortening a valid code disables the
            // button again whenever the view model rejects it.
            binding.payButton.isEnabled = activity.viewModel.isCvvValid(text.text.toString())
        }
    }

    /**
     * Each access yields a fresh lambda; the factory invokes it to build the view model over a
     * remote that wraps the service.
     */
    private val ViewModelInitializer: () -> AutoPayViewModel
        get() = {
            AutoPayViewModel(AutoPayRemote(AutoPayService()))
        }
}
