/*
 * Screen in an auto-pay flow where the user picks a saved payment card or adds a new one before
 * going on. After the view is created it sets the page config, loads payment methods for the
 * selected line, and once loading ends either lists the cards or shows an error block with its own
 * add-card button. Picking a card enables continue, which opens the CVV activity. Adding a card
 * runs CardActivity for a result, and a returned card skips straight to the confirm-purchase
 * activity. Both exits start a new activity and finish the host one, and all selection state is
 * read from and written to viewModel.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.databinding.LayoutAutopaySelectCardFragmentBinding
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayPage
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import adapter.PaymentMethodAdapter
import app.autopay.AutoPayMapper
import app.creditcard.PaymentFlowCase
import app.recharge.options.toRechargeSummary
import views.BaseAutoPayFragment as AutoPayBaseFragment
import commons.view.components.InformativeBanner as InfoBanner
import ar.com.zalvafen.login.utils.autoCleared
import extensions.show
import kotlinx.coroutines.launch
import resources.R
import common.LoadingState
import ui.theme.AppTheme

class AutoPaySelectCardFragment : AutoPayBaseFragment() {

    /**
     * Registered as a field so the launcher exists before the fragment starts, as the Activity
     * Result API requires; every result goes to onCardResult.
     */
    private val cardPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCardResult(result)
    }

    private var binding: LayoutAutopaySelectCardFragmentBinding by autoCleared()

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; it is always
        // enabled, so it takes every back press, notifies viewModel and navigates with an explicit
        // action instead of popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                    findNavController().navigate(AutoPaySelectCardFragmentDirections.actionSelectCardBack())
                }
            },
        )
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = LayoutAutopaySelectCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            viewModel.setViewConfig(
                AutoPayViewConfig(
                    page = AutoPayPage.SELECT_CARD,
                    title = getString(R.string.autopay_select_card),
                ),
            )

            // The line of the schedule; without one, an empty string is passed to loadPaymentMethods.
            val numero = if (viewModel.hasSelectedAccount()) {
                viewModel.selectedLine().number
            } else {
                ""
            }

            // Every non-loading state, success or error alike, hides loading and rebinds;
            // rebindCards chooses what to show from viewModel.paymentMethods, not from the state
            // payload.
            viewModel
                .loadPaymentMethods(numero)
                .observe(viewLifecycleOwner) { state ->
                    if (state is LoadingState<*>) viewModel.showLoading() else {
                        viewModel.hideLoading()
                        rebindCards()
                    }
                }

            // Runs right after the observer is registered, so the buttons are wired whether or not
            // the load has finished.
            refreshView()
        }
    }

    // ------------------------------------------------------------------
    // Private helpers
    // ------------------------------------------------------------------

    private fun rebindCards() {
        // If the fragment has no activity, no views are touched, but onPaymentMethodsShown below
        // still runs.
        val ctx = activity
        if (ctx != null) {
            val b = binding

            // With an empty list only the error container appears; with one or more cards the list
            // appears, and continue becomes enabled only after a card is tapped.
            if (viewModel.paymentMethods.isNotEmpty()) {
                b.autopayPaymentContainer.show()
                b.autopayPaymentList.layoutManager = LinearLayoutManager(ctx.baseContext)
                b.autopayPaymentList.adapter = PaymentMethodAdapter(
                    ctx.baseContext,
                    viewModel.paymentMethods,
                ) { card ->
                    viewModel.selectPaymentMethod(card)
                    // goToCvv later reads viewModel.selectedPaymentMethod, which this tap sets
                    // just before continue is enabled.
                    b.autopayContinueButton.isEnabled = true
                }
            } else {
                b.autopayPaymentErrorContainer.show()
                // Reports the button label, then opens the same card screen as
                // autopayAddCardButton.
                b.autopayErrorAddCardButton.setOnClickListener {
                    viewModel.onAddCardClicked(b.autopayErrorAddCardButton.text.toString())
                    launchCardActivity()
                }
            }
        }

        viewModel.onPaymentMethodsShown()
    }

    private fun refreshView() {
        val b = binding
        // setInfoMessage sits inside the composable body, so it runs again on each recomposition,
        // not once.
        b.autopayInfoComposeView.setContent {
            viewModel.setInfoMessage(message = getString(R.string.autopay_select_card_info))
            AppTheme {
                InfoBanner(description = getString(R.string.autopay_select_card_info))
            }
        }
        // Both buttons pass their visible text to viewModel as the action label before acting.
        b.autopayContinueButton.setOnClickListener {
            viewModel.onActionClicked(b.autopayContinueButton.text.toString())
            goToCvv()
        }
        b.autopayAddCardButton.setOnClickListener {
            viewModel.onActionClicked(b.autopayAddCardButton.text.toString())
            launchCardActivity()
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private fun launchCardActivity() {
        // The flow case carries the header title and viewModel.errorConfig.screen as the flow.
        val ctx = activity ?: return
        cardPickerLauncher.launch(
            CardActivity.newIntent(
                ctx.baseContext,
                PaymentFlowCase.AutoPayCase(headerTitle = getString(R.string.autopay_title_view), flow = viewModel.errorConfig.screen),
            ),
        )
    }

    private fun onCardResult(result: ActivityResult) {
        // Only result code 1 goes on; any other code, including a cancel, leaves the user on this
        // screen.
        if (result.resultCode != 1) return
        val intent = result.data ?: return

        // The typed getParcelableExtra overload is only used above API 33
        val creditCard =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // On API 34 and up the typed overload returns null when the extra is absent or of
                // another type.
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                    CreditCard::class.java,
                )
            } else {
                // On older APIs the extra is read untyped, and the safe cast turns a value of
                // another type into null.
                intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                ) as? CreditCard
            }

        // Without a card nothing happens; with one, the CVV step is skipped.
        creditCard?.let { goToConfirmPurchase(it) }
    }

    /**
     * Builds the summary from the selected option and the card's brand, number and expiration
     * date.
     */
    private fun goToConfirmPurchase(creditCard: CreditCard) {
        val ctx = activity ?: return
        ctx.startActivity(
            AutoPayConfirmPurchaseActivity.createIntent(
                ctx,
                AutoPayDataModel(
                    rechargeDetail = toRechargeSummary(viewModel.selectedOption()),
                    cardDetail = AutoPayMapper.toCreditCardData(creditCard.brand, creditCard.number, creditCard.expirationDate),
                ),
            ),
        )
        // Finishing the host activity means back from the next screen does not return here.
        ctx.finish()
    }

    private fun goToCvv() {
        val ctx = activity ?: return
        ctx.startActivity(
            AutoPayCvvActivity.newIntent(
                ctx,
                card = viewModel.selectedPaymentMethod,
                recharge = viewModel.selectedOption(),
                date = viewModel.selectedDate(),
            ),
        )
        // Ends the host activity so this flow is not left on the back stack.
        ctx.finish()
    }
}
