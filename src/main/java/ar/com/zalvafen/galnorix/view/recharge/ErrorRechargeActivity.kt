/*
 * Shows a recharge failure screen built from intent extras: an error type code, an optional
 * recharge summary and credit card, an error message and an HTTP code. createIntent packs these
 * extras, and onCreate reads the code into the lazily built view model. It stores the summary, and
 * the card only when a summary is present, then bindRechargeError fills the texts and icon and
 * sends tracking events. The error code decides which buttons show and whether retry goes home,
 * reopens CardActivity through cardLauncher or just closes. Each path that moves to another screen
 * also finishes this one.
 */
package ar.com.zalvafen.galnorix.view.recharge

import databinding.ErrorRechargeBinding
import viewmodel.RechargeErrorViewModel
import domain.RechargeTitle
import app.creditcard.PaymentFlowCase
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.mercadopago.recharge.RedirectPaymentMercadopagoActivity
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.model.getRechargeError
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import res.R
import extensions.hide
import extensions.show

class ErrorRechargeActivity : WhiteBaseActivity() {

    companion object {
        /**
         * Every argument is optional and each is put under its key even when null. Readers fall
         * back to defaults on a null, so a null title is read as 220 and a null HTTP code as 0.
         */
        fun createIntent(
            context: Context,
            creditCard: CreditCard? = null,
            rechargeSummary: BasicRechargeSummary? = null,
            rechargeTitle: Int? = null,
            errorMessage: String? = null,
            httpErrorCode: Int? = null
        ): Intent {
            val intent = Intent(context, ErrorRechargeActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.title", rechargeTitle)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.httpErrorCode", httpErrorCode)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.errorMessage", errorMessage)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.creditCard", creditCard)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.rechargeSummary", rechargeSummary)
            return intent
        }
    }

    /**
     * Lazy, so the view model is only built on first use, once the intent is available; it reads
     * the title extra with the same 220 default used in onCreate.
     */
    val viewModelAccessor by lazy { createViewModel() }
    private lateinit var binding: ErrorRechargeBinding

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity is started.
     */
    private val cardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleCardResult(it) }

    /**
     * Built once, so getCloseAction always hands out the same lambda; the back button runs it to
     * track the close before finishing.
     */
    private val closeAction: () -> Unit = { handleCloseAction() }

    private fun createViewModel() =
        RechargeErrorViewModel(
            RechargeTitle(intent.getIntExtra("ar.com.zalvafen.galnorix.view.recharge.title", 220))
        )

    // A card chosen in CardActivity continues straight to the card purchase
    private fun handleCardResult(result: ActivityResult) {
        // Only RESULT_FIRST_USER counts as a chosen card. Any other result code, missing data, or
        // a missing or non-CreditCard extra leaves this screen open unchanged.
        if (result.resultCode != Activity.RESULT_FIRST_USER) return
        val data = result.data ?: return

        // The typed lookup is used only above TIRAMISU; otherwise the deprecated untyped call plus
        // a safe cast turns a wrong type into null.
        val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                CreditCard::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<Parcelable>(
                "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
            ) as? CreditCard
        } ?: return

        // This path is only reached after openCardActivity, which needs a stored card, and a card
        // is only stored when a summary was stored too, so the summary read here was set in
        // onCreate.
        startCardPurchase(card, viewModelAccessor.getRechargeSummary())
        finish()
    }

    private fun handleCloseAction() {
        viewModelAccessor.trackClose()
        finish()
    }

    fun getCloseAction(): () -> Unit = closeAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorRechargeBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )

        viewModelAccessor.setErrorType(
            intent.getIntExtra("ar.com.zalvafen.galnorix.view.recharge.title", 220)
        )

        val summary = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.recharge.rechargeSummary",
                BasicRechargeSummary::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                "ar.com.zalvafen.galnorix.view.recharge.rechargeSummary"
            ) as? BasicRechargeSummary
        }

        // The summary gates the Mercado Pago button setup and the card extra. Without it the card
        // is never passed to the view model, so error 221 retry just finishes.
        summary?.let {
            viewModelAccessor.setRechargeSummary(it)
            setupMpButton()

            val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.recharge.creditCard",
                    CreditCard::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.recharge.creditCard"
                ) as? CreditCard
            }

            creditCard?.let { card -> viewModelAccessor.setCreditCard(card) }
        }

        bindRechargeError()
    }


    private fun bindRechargeError() {
        // getRechargeError maps the stored error type to the title, description, button text and
        // icon used below.
        val error = getRechargeError(viewModelAccessor.getErrorType())
        // A missing message becomes an empty string so trackError always receives a non-null
        // value.
        val errorMessage = intent.getStringExtra("ar.com.zalvafen.galnorix.view.recharge.errorMessage").orEmpty()

        setupToolbar()
        with(binding) {
            tvTitle.text = getString(error.title)
            tvDescription.text = HtmlUtils.fromHtml(error.getDescription(this@ErrorRechargeActivity))
            // A null primaryButtonText leaves the button with null text.
            rechargeErrorButton.text = error.primaryButtonText?.let { getString(it) }
            ivError.setImageDrawable(
                AppCompatResources.getDrawable(this@ErrorRechargeActivity, error.icon)
            )

            btnBack.setOnClickListener { onBackClicked(it) }
            setupRetryButton()
        }

        viewModelAccessor.trackScreenView()
        // A null error type is tracked as 0, and a missing HTTP code defaults to 0.
        viewModelAccessor.trackError(
            viewModelAccessor.getErrorType() ?: 0,
            error.getDescription(this),
            intent.getIntExtra("ar.com.zalvafen.galnorix.view.recharge.httpErrorCode", 0),
            errorMessage
        )
    }

    fun setupRetryButton() {
        // Shown only for codes 221, 222 and 223; for other codes the visibility is left as the
        // layout sets it. The click listener is attached in every case.
        val shouldShow = listOf(221, 222, 223).contains(viewModelAccessor.getErrorType())
        if (shouldShow) binding.rechargeErrorButton.show()
        binding.rechargeErrorButton.setOnClickListener { onRetryClicked(it) }
    }

    fun setupMpButton() {
        // Called only when a summary exists, since its click handler reads the summary; codes 222
        // and 223 show the button and every other code hides it.
        if (viewModelAccessor.getErrorType() == 222 || viewModelAccessor.getErrorType() == 223) {
            with(binding.rechargeMPButton) {
                text = getText(R.string.pay_with_mercadopago)
                show()
                setOnClickListener { onMpButtonClicked(this, it) }
            }
        } else {
            binding.rechargeMPButton.hide()
        }
    }

    private fun onMpButtonClicked(button: Button, view: View) {
        viewModelAccessor.trackUiInteraction(button.text.toString())
        startRedirectPayment(viewModelAccessor.getRechargeSummary())
    }

    private fun onRetryClicked(view: View) {
        viewModelAccessor.trackUiInteraction(binding.rechargeErrorButton.text.toString())

        // Example: 221 with a stored card opens CardActivity, and 221 without one finishes. 222 or
        // 223 finishes; 220 and any unlisted code go home.
        when (viewModelAccessor.getErrorType()) {
            220 -> goHome()
            221 -> viewModelAccessor.getCreditCard()?.let { openCardActivity() } ?: finish()
            222,
            223 -> finish()
            else -> goHome()
        }
    }

    private fun onBackClicked(view: View) {
        getCloseAction().invoke()
    }

    /**
     * Sends the summary id and the credit amount's value as a string, then finishes so returning
     * from the payment does not land on this error screen.
     */
    fun startRedirectPayment(summary: BasicRechargeSummary) {
        startActivity(
            RedirectPaymentMercadopagoActivity.createIntent(
                this, summary.id, summary.creditAmount.value.toString()
            )
        )
        finish()
    }

    /**
     * Launched through cardLauncher so the result reaches handleCardResult, prefilled with the
     * stored card, flow and amount to pay.
     */
    private fun openCardActivity() {
        cardLauncher.launch(
            CardActivity.newIntent(
                this,
                PaymentFlowCase.PaymentCase(
                    headerTitle = getString(R.string.card_purchase_title),
                    creditCard = viewModelAccessor.getCreditCard(),
                    flow = viewModelAccessor.getFlow(),
                    valueToPay = viewModelAccessor.getRechargeSummary().creditAmount.value
                )
            )
        )
    }

    /**
     * Finishes right after starting so the purchase screen replaces this one in the back stack.
     */
    fun startCardPurchase(card: CreditCard, summary: BasicRechargeSummary) {
        startActivity(
            RechargeCardPurchaseActivity.createIntent(this, card, summary)
        )
        finish()
    }
}
