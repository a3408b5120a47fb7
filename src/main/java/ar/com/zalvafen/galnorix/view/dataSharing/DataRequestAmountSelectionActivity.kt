/*
 * Lets the user pick how much data to request from a contact's mobile line, stepping in fixed
 * blocks up to a per-request maximum, then moves on to the alias screen. Once the session loads, a
 * mobile service is handed to the view model and its request state is observed. A success stores
 * the authorized units and starts the selection at one block. Only then does setupView read the
 * intent extras and wire the stepper, banner and continue button, since those read the stored
 * units. The view model holds all shared state (units, selection, contact data) between these
 * steps.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import repository.ContactsRepository
import app.model.MobileService
import ui.theme.AppTheme
import commons.view.components.LoaderComponent as LoadingIndicator
import viewmodel.DataRequestAmountViewModel
import app.res.DrawableIds as DrawableResources
import ar.com.zalvafen.galnorix.R.plurals as PluralResources
import resources.StringResources
import datasource.ContactsSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.RequestAuthorizedUnits
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.AlertBannerModel
import app.model.AlertStyle as AlertBannerStyle
import java.util.Locale
import databinding.DataRequestAmountSelectionBinding
import app.mercadopago.AmountUtils.formatAmount
import ar.com.zalvafen.galnorix.utils.HtmlUtils.fromHtml as parseHtml
import w9.ApiErrorState
import w9.State as BackupState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.hide
import extensions.isVisible as isShowing
import extensions.show
import session.CurrentSession
import commons.view.components.AlertBanner
import message.MessageModel

class DataRequestAmountSelectionActivity : LightBaseActivity() {

    private lateinit var binding: DataRequestAmountSelectionBinding
    /**
     * Built lazily through ViewModelProvider, so the instance is kept across configuration
     * changes; the factory wires a ContactsRepository over a ContactsSource.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { buildViewModel() }).get(
            DataRequestAmountViewModel::class.java
        )
    }

    private fun buildViewModel(): DataRequestAmountViewModel {
        return DataRequestAmountViewModel(
            ContactsRepository(ContactsSource())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into the base activity's content container and attaches to it, so the base
        // layout's header and frame stay around this content.
        binding = DataRequestAmountSelectionBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onResume() {
        super.onResume()
        // Coming back with the loader still shown hides it, and hideProgressBar also shows both
        // cards again.
        if (binding.dataRequestSelectAmountProgressBar.isShowing()) {
            hideProgressBar()
        }
    }

    override fun onSessionLoaded(currentSession: CurrentSession) {
        // Any other service type gets a generic error and never starts observing, so nothing is
        // loaded.
        if (currentSession.selectedService is MobileService) {
            bindSelectedService(currentSession.selectedService as MobileService)
        } else {
            showGenericError()
        }
    }

    private fun bindSelectedService(selectedMobileService: MobileService) {
        // The loader's composable content is set before observing, so a LoadingState that arrives
        // first has something to show.
        setProgressContent()
        viewModel.setMobileService(selectedMobileService)
        setupHeader(
            MessageModel.MessageModelBuilder()
                .title(getString(StringResources.lbl_compartir_datos))
                .serviceName(selectedMobileService.description)
                .serviceNumber(selectedMobileService.serviceId)
                .serviceLabel(selectedMobileService.alias)
                .build()
        )
        // Each emitted state goes through handleState, bound to this activity's lifecycle.
        viewModel.requestState().observe(this) {
            handleState(it)
        }
    }

    private fun setProgressContent() {
        binding.dataRequestSelectAmountProgressBar.setContent {
            LoadingIndicator()
        }
    }

    /**
     * The three error states are handled the same way, with the loader hidden and a generic error
     * shown; any other unmatched state only hides the loader.
     */
    private fun handleState(state: BackupState<RequestAuthorizedUnits>) {
        when (state) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                hideProgressBar()
                // Units must be stored before setupView, because setupAmountViews and
                // openAliasScreen read them back from the view model.
                setAuthorizedUnits(state.data as RequestAuthorizedUnits)
                setupView()
            }
            is ErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            is ApiErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            is ConnectionErrorState -> {
                hideProgressBar()
                showGenericError()
            }
            else -> hideProgressBar()
        }
    }

    private fun setupView() {
        // A contact name picks the contact card (initials, name, number); without one only the
        // bare line number is shown.
        val contactName = intent.getStringExtra(CONTACT_NAME)
        if (contactName != null) {
            setContactInitials(contactName)
            binding.dataRequestSelectAmountContactConstraint.show()
            binding.dataRequestSelectAmountContactName.text = contactName
            binding.dataRequestSelectAmountContactNumber.text =
                intent.getStringExtra(DataRequestAmountSelectionActivity.CONTACT_LINE_NUMBER)

            // The line number is read back from the TextView, so the view model gets the same text
            // that is displayed.
            viewModel.setLineNumber(binding.dataRequestSelectAmountContactNumber.text.toString())
            // A missing subscriber key is passed on as an empty string.
            viewModel.setSubscriberKey(intent.getStringExtra(SUBSCRIBER_KEY) ?: "")
            viewModel.setContactName(contactName)

        } else {
            binding.dataRequestSelectAmountLineNumber.show()
            binding.dataRequestSelectAmountLineNumber.text =
                intent.getStringExtra(DataRequestAmountSelectionActivity.CONTACT_LINE_NUMBER)

            viewModel.setLineNumber(intent.getStringExtra(CONTACT_LINE_NUMBER) ?: "")
            viewModel.setSubscriberKey(intent.getStringExtra(SUBSCRIBER_KEY) ?: "")
        }
        setupAmountViews()
        setUpRequestLimitBanner()
        binding.dataRequestSelectAmountContinueButton.setOnClickListener {
            openAliasScreen()
        }
        // Called last, after every view and listener is in place.
        viewModel.onViewReady()
    }

    fun setupAmountViews() {
        binding.dataRequestSelectAmountPlusButton.apply {

            // The selection starts at one block, so when one block already reaches the maximum the
            // plus button starts disabled.
            if (viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount >= viewModel.authorizedUnits().amountTransferUnits.maximumAmountPerRequest.amount) {
                setImageResource(DrawableResources.ic_plus_disabled_fbsas)
                isEnabled = false
            }

            setOnClickListener {
                // Adding stops once the selection equals the maximum. If the maximum is not a
                // multiple of the block size, the last step is capped at the maximum: with block 2
                // and maximum 5 it runs 2, 4, 5.
                if (viewModel.selectedAmount() != viewModel.authorizedUnits().amountTransferUnits.maximumAmountPerRequest.amount) {
                    val amount =
                        (viewModel.selectedAmount() + viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount)
                            .coerceAtMost(viewModel.authorizedUnits().amountTransferUnits.maximumAmountPerRequest.amount)

                    viewModel.setSelectedAmount(amount)

                    if (viewModel.selectedAmount() >= viewModel.authorizedUnits().amountTransferUnits.maximumAmountPerRequest.amount) {
                        setImageResource(DrawableResources.ic_plus_disabled_fbsas)
                        isEnabled = false
                    }

                    // After any plus step the selection is at least one block, so minus is always
                    // re-enabled here.
                    if (viewModel.selectedAmount() >= viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount) {
                        binding.dataRequestSelectAmountMinusButton.setImageResource(DrawableResources.ic_rest_enabled_fbsas)
                        binding.dataRequestSelectAmountMinusButton.isEnabled = true
                    }

                    binding.dataRequestSelectAmountValue.text = formatAmount(viewModel.selectedAmount())
                }
            }
        }

        // Matches the starting selection that setAuthorizedUnits put in the view model.
        binding.dataRequestSelectAmountValue.text =
            formatAmount(viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount)

        // The maximum's string form has any dot replaced by a comma (for example "2.5" becomes
        // "2,5") before it goes into the HTML message with its unit.
        binding.dataRequestSelectAmountMaxAmountText.text = parseHtml(
            getString(
                StringResources.lbl_unit_amount_message, viewModel.authorizedUnits()
                    .amountTransferUnits.maximumAmountPerRequest.amount.toString()
                    .replace(".", ","),
                viewModel.authorizedUnits().amountTransferUnits.maximumAmountPerRequest.unit
            )
        )

        binding.dataRequestSelectAmountContactCardView.show()
        binding.dataRequestSelectAmountSelectionCardView.show()

        binding.dataRequestSelectAmountMinusButton.setOnClickListener {
            // Taking away stops at one block, and each step is floored at the block size. With
            // block 2 and a capped maximum of 5 it runs 5, 3, 2, so it does not retrace the 2, 4,
            // 5 path.
            if (viewModel.selectedAmount() != viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount) {
                val amount =
                    (viewModel.selectedAmount() - viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount)
                        .coerceAtLeast(viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount)

                viewModel.setSelectedAmount(amount)

                if (viewModel.selectedAmount() <= viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount) {
                    binding.dataRequestSelectAmountMinusButton.setImageResource(DrawableResources.ic_rest_disabled_fbsas)
                    binding.dataRequestSelectAmountMinusButton.isEnabled = false
                }

                // After a minus step the selection is never below one block, so this always
                // re-enables plus.
                if (viewModel.selectedAmount() >= viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.amount) {
                    binding.dataRequestSelectAmountPlusButton.setImageResource(DrawableResources.ic_plus_enabled_fbsas)
                    binding.dataRequestSelectAmountPlusButton.isEnabled = true
                }

                binding.dataRequestSelectAmountValue.text = formatAmount(viewModel.selectedAmount())
            }
        }
    }

    fun setUpRequestLimitBanner() {
        // Three is used both to choose the plural form and as the value formatted into the text.
        val number =
            resources.getQuantityString(
                PluralResources.data_request_limit_banner_template,
                3,
                3
            )

        binding.limitRequestBanner.setContent {
            // This runs inside the composable content, so the view model gets the message again on
            // every recomposition.
            viewModel.setBannerMessage(number)
            AppTheme {
                AlertBanner(
                    alertModel = AlertBannerModel(
                        description = number,
                        styleType = AlertBannerStyle.INFORMATIVE
                    )
                )
            }
        }
        binding.limitRequestBanner.show()
    }

    fun setContactInitials(contactName: String) {
        // Only the first space splits, so "Ana María López" gives "Ana" and "María López" and the
        // initials "AM"; a one-word name gives a single letter.
        val initialsName = contactName.split(" ", limit = 2)
        binding.dataRequestSelectAmountContactInitials.show()

        var text = ""
        for (name in initialsName) {
            // take(1) tolerates an empty piece, which adds nothing.
            text += name.take(1).uppercase(Locale.ROOT)
        }
        binding.dataRequestSelectAmountContactInitials.text = text
    }

    fun setAuthorizedUnits(authorizedUnits: RequestAuthorizedUnits) {
        viewModel.setAuthorizedUnits(authorizedUnits)
        // The selection starts at exactly one block, which the stepper setup relies on.
        viewModel.setSelectedAmount(authorizedUnits.amountTransferUnits.transferableBlockRequests.amount)
    }

    /**
     * Both cards are hidden while loading, so no stale or partly bound values are visible.
     */
    override fun showProgressBar() {
        binding.dataRequestSelectAmountSelectionCardView.hide()
        binding.dataRequestSelectAmountContactCardView.hide()
        binding.dataRequestSelectAmountProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.dataRequestSelectAmountSelectionCardView.show()
        binding.dataRequestSelectAmountContactCardView.show()
        binding.dataRequestSelectAmountProgressBar.hide()
    }

    private fun openAliasScreen() {
        // The view model is told first, then the alias screen gets the selection as a string and
        // the block's unit as the amount unit.
        viewModel.onContinueClicked()
        startActivity(
            DataRequestAliasActivity.createIntent(
                this,
                viewModel.contactName(),
                viewModel.lineNumber(),
                viewModel.subscriberKey(),
                viewModel.selectedAmount().toString(),
                viewModel.authorizedUnits().amountTransferUnits.transferableBlockRequests.unit
            )
        )
    }

    companion object {
        const val CONTACT_NAME =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataRequestAmountSelectionActivity.contactName"
        const val CONTACT_LINE_NUMBER =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataRequestAmountSelectionActivity.contactLineNumber"
        const val SUBSCRIBER_KEY ="ar.com.zalvafen.galnorix.view.dataSharing.DataRequestAmountSelectionActivity.subscriberKey"

        /**
         * A null contactName is what makes setupView show the line-number-only layout.
         */
        fun createIntent(
            context: Context,
            contactName: String?,
            contactLineNumber: String,
            subscriberKey: String
        ): Intent {
            val intent = Intent(context, DataRequestAmountSelectionActivity::class.java)
            intent.putExtra(CONTACT_NAME, contactName)
            intent.putExtra(CONTACT_LINE_NUMBER, contactLineNumber)
            intent.putExtra(SUBSCRIBER_KEY, subscriberKey)
            return intent
        }
    }
}
