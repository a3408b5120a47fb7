/*
 * Shows a screen where the user confirms cancelling digital billing for one billing account. Once
 * the session is ready, it reads an address and an account integration id from the launching
 * intent. It then loads contact channels through the view model, fills the address card and wires
 * the confirm and back buttons. Confirm tracks the button label and starts observing the cancel
 * request, whose states drive the base progress indicator, navigation to the confirmation screen
 * or a generic error. newIntent writes the same extra keys that onSessionSuccess reads, and every
 * view method relies on the lateinit binding set in onCreate.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.BillingAddress
import com.zendalix.mobile.commons.view.model.LordeTo
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ApiErrorState
import common.State as ApiResponse
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.billing3.BillingServiceImpl as BillingService
import app.billing2.BillingRepository
import commons.view.components.LoaderComponent as FullScreenLoader
import commons.view.components.ContactSelectorComponent as ContactRRSSCard
import lordeto.LordeToService as ContactService
import contactdata.ContactRepository
import databinding.ActivityBillingDigitalBillCancelServiceBinding
import phone.PhoneDialer
import net.Initializer as ClickCallback
import extensions.hide
import extensions.show
import app.lifecycle.PermissionHelper
import resources.StringResources
import screendata.CancelServiceData
import session.CurrentSession
import viewmodel.BillingCancelViewModel
import java.util.Locale

class BillingDigitalBillCancelServiceActivity : LightBaseActivity() {
    /**
     * Created lazily through createViewModel on first access, so the factory and its repositories
     * are only built when something first touches the view model.
     */
    override val viewModel by lazy { createViewModel() }
    private lateinit var binding: ActivityBillingDigitalBillCancelServiceBinding

    /**
     * Both extras must be present; if either is missing, onSessionSuccess shows the error screen
     * without setting user data or loading contact channels.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The typed overload is only used above API 33
        val billingAddress = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_ADDRESS, BillingAddress::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_ADDRESS) as? BillingAddress
        }
        val billingAccountIntegrationId = intent.getStringExtra(EXTRA_ACCOUNT_INTEGRATION_ID)

        if (billingAddress != null && billingAccountIntegrationId != null) {
            // User data is set before loadBillingAddress, so the view model already holds the
            // session's service when the contact channel request starts.
            viewModel.setUserData(currentSession.service)
            loadBillingAddress(billingAddress, billingAccountIntegrationId)
        } else {
            showErrorScreen()
        }
    }

    private fun loadBillingAddress(
        billingAddress: BillingAddress,
        billingAccountIntegrationId: String
    ) {
        // The loader content is composed first so that showProgressBar on a LoadingState has
        // something to display.
        initProgressView()

        // The observer is registered before loadContactChannels is called, so states produced by
        // that request reach it.
        viewModel.contactChannels().observe(this) { data ->
            when (data) {
                is LoadingState<*> -> {
                    showProgressBar()
                }

                is SuccessState<*> -> {
                    // This assumes the SuccessState payload of contactChannels is a LordeTo.
                    // Any other type throws ClassCastException here.
                    showRrssCard(data.data as LordeTo)
                    showAddress(billingAddress, billingAccountIntegrationId)
                    hideProgressBar()
                }

                else -> {
                    // Any other state still shows the address and buttons, only without the
                    // contact card, so cancelling stays possible when the channel lookup fails.
                    showAddress(billingAddress, billingAccountIntegrationId)
                    hideProgressBar()
                }
            }
        }
        viewModel.loadContactChannels()
    }

    private fun initProgressView() {
        binding.digitalBillingCancelServiceProgressBar.setContent { FullScreenLoader() }
    }

    /**
     * These overrides toggle the contact loader view, while handleCancelState calls the super
     * versions, so the cancel request uses the base activity's indicator instead.
     */
    override fun showProgressBar() {
        binding.digitalBillingCancelServiceProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.digitalBillingCancelServiceProgressBar.hide()
    }

    /**
     * The reference is kept in a field so getRetryAction always hands back the same function object.
     */
    private val onRetry = ::retryLoad

    private fun retryLoad() {
        viewModel.retry()
    }

    private fun observeCancel(billingAccountIntegrationId: String) {
        // Each confirm tap calls cancelDigitalBill again and adds another observer on what it
        // returns.
        viewModel.cancelDigitalBill(billingAccountIntegrationId).observe(this) {
            handleCancelState(it)
        }
    }

    private fun handleCancelState(state: ApiResponse<*>) {
        when (state) {
            is LoadingState<*> -> super.showProgressBar()
            is SuccessState<*> -> {
                // The "cancel_subscription" action is what the confirmation screen passes to
                // DigitalBillConfirmation.fromAction to pick its texts; this activity is not
                // finished here.
                openConfirmation()
                super.hideProgressBar()
            }

            is ApiErrorState<*> -> {
                showCancelError(state)
                super.hideProgressBar()
            }

            else -> {
                showApiError(state)
                super.hideProgressBar()
            }
        }
    }

    private fun showCancelError(apiResponse: ApiResponse<*>) {
        showApiError(apiResponse)
    }

    private fun openConfirmation() {
        startActivity(
            BillingDigitalBillConfirmationActivity.newIntent(
                this,
                "cancel_subscription"
            )
        )
    }

    private fun showApiError(apiResponse: ApiResponse<*>) {
        // The title and subtitle are fixed strings, whatever the failed state carries.
        loadGenericError<Any>(
            title = getString(StringResources.digitalBillCancelServiceErrorTitle),
            subtitle = getString(StringResources.digitalBillCancelServiceErrorMessage)
        )
    }

    /**
     * Arguments fill the format in the order street, number, city, province; uppercasing with
     * Locale.ROOT keeps the result independent of the device locale, so "main st" becomes "MAIN
     * ST" everywhere.
     */
    @SuppressLint("DefaultLocale")
    private fun showAddress(billingAddress: BillingAddress, billingAccountIntegrationId: String) {
        binding.digitalBillingCancelServiceAddress.text =
            String.format(
                getString(StringResources.digitalBillCancelServiceAddressFormat),
                billingAddress.street,
                billingAddress.number,
                billingAddress.city,
                billingAddress.province
            ).uppercase(Locale.ROOT)
        // Each run of showAddress replaces the previous listeners rather than adding more, so
        // repeated channel states do not stack click handlers.
        binding.digitalBillingCancelServiceConfirmButton.setOnClickListener { view ->
            ClickCallback.onClickEnter(view)
            // The finally block makes onClickExit run after onClickEnter even when the handler
            // throws.
            try {
                trackAndCancel(billingAccountIntegrationId)
            } finally {
                ClickCallback.onClickExit()
            }
        }
        binding.digitalBillingCancelServiceBackButton.setOnClickListener { view ->
            ClickCallback.onClickEnter(view)
            try {
                trackAndFinish()
            } finally {
                ClickCallback.onClickExit()
            }
        }
        // The card becomes visible only after its text and listeners are in place.
        binding.digitalBillingCancelServiceCard.show()
    }

    private fun showRrssCard(lordeTo: LordeTo) {
        // The card is composed only when at least one list has entries; with both empty, the
        // contact view is left untouched.
        if (lordeTo.socialNetworks.isNotEmpty() || lordeTo.contactNumbers.isNotEmpty()) {
            binding.digitalBillingCancelServiceContactView.setContent {
                ContactRRSSCard(
                    modifier = Modifier.padding(24.dp),
                    title = getString(StringResources.contactChannelsTitle),
                    lordeTo = lordeTo,
                    onSocialNetworkClick = { url, element ->
                        viewModel.trackUIInteraction(element)
                        navigateTo(url)
                    },
                    onContactNumberClick = { number, element ->
                        viewModel.trackUIInteraction(element)
                        PermissionHelper.requestCallPermission(this@BillingDigitalBillCancelServiceActivity) {
                            // Dialing happens only inside the callback handed to
                            // requestCallPermission.
                            PhoneDialer.call(
                                this,
                                number
                            )
                        }
                    },
                )
            }
            binding.digitalBillingCancelServiceContactView.show()
        }
    }

    private fun trackAndCancel(billingAccountIntegrationId: String) {
        // The tracked interaction name is the button's visible label, so changing the label text
        // changes what is tracked.
        viewModel.trackUIInteraction(binding.digitalBillingCancelServiceConfirmButton.text.toString())
        observeCancel(billingAccountIntegrationId)
    }

    private fun trackAndFinish() {
        viewModel.trackUIInteraction(binding.digitalBillingCancelServiceBackButton.text.toString())
        // Back closes the screen without sending any cancel request.
        finish()
    }

    private fun createViewModel(): BillingCancelViewModel {
        val viewModelFactory = ViewModelFactory {
            BillingCancelViewModel(
                BillingRepository(
                    BillingService()
                ),
                ContactRepository(
                    ContactService()
                ),
                CancelServiceData(getString(StringResources.digitalBillCancelServiceTitle))
            )
        }
        // ViewModelProvider hands back an instance already stored for this owner, so the factory
        // lambda runs only when none exists yet.
        return ViewModelProvider(this, viewModelFactory)[BillingCancelViewModel::class.java]
    }

    override fun getRetryAction(): () -> Unit = onRetry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and attached into the base activity's container rather than set
        // as the whole content view.
        binding = ActivityBillingDigitalBillCancelServiceBinding.inflate(layoutInflater, baseBinding.container, true)
        setToolbarTitle(getString(StringResources.digitalBillCancelServiceTitle))
    }

    companion object {
        private const val ARGUMENT_EXTRA =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillCancelService"
        private const val EXTRA_ADDRESS = "$ARGUMENT_EXTRA.address"
        private const val EXTRA_ACCOUNT_INTEGRATION_ID = "$ARGUMENT_EXTRA.accountIntegrationId"
        /**
         * address may be null here, and onSessionSuccess then shows the error screen.
         */
        fun newIntent(
            context: Context,
            accountIntegrationId: String,
            address: BillingAddress?
        ): Intent {
            return Intent(context, BillingDigitalBillCancelServiceActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS, address)
                putExtra(EXTRA_ACCOUNT_INTEGRATION_ID, accountIntegrationId)
            }
        }
    }
}
