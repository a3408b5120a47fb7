/*
 * Shows a summary of a data request before sending it and sends it when the user confirms. The
 * destination, alias, amount and unit arrive as intent extras written by newConfirmationIntent.
 * Once the session has a mobile line, they are checked, copied into the view model and rendered as
 * HTML-formatted text. Confirming sends the request through the view model's LiveData. A success
 * opens the main screen on its success target; an error result opens the error screen, and a
 * connection error shows the generic error. The base class gets its retry action through
 * getRetryAction, which asks the view model to retry.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import w9.ErrorWithCodeState as ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import databinding.DataRequestConfirmationBinding
import datasource.ContactsSource
import androidx.core.text.parseAsHtml as toSpanned
import providers.DataSharingTitleProvider as ConfirmationHeader
import navigation.MainScreenTarget
import repository.ContactsRepository
import resources.StringResources
import app.model.MobileService
import session.CurrentSession
import net.Initializer as ClickTracer
import viewmodel.DataRequestConfirmationViewModel

class DataRequestConfirmationActivity : WhiteBaseActivity() {
    lateinit var binding: DataRequestConfirmationBinding
    val viewModel: DataRequestConfirmationViewModel by lazy { createViewModel() }
    /**
     * Held as a single instance so that getRetryAction always hands back the same lambda.
     */
    private val retryCallback: () -> Unit = { requestRetry() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataRequestConfirmationBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    private fun createViewModel(): DataRequestConfirmationViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory {
                createViewModelInstance(this)
            }
        )[DataRequestConfirmationViewModel::class.java]

    /**
     * The header provider is built with this screen's name string.
     */
    private fun createViewModelInstance(activity: DataRequestConfirmationActivity): DataRequestConfirmationViewModel =
        DataRequestConfirmationViewModel(
            ContactsRepository(ContactsSource()),
            ConfirmationHeader(activity.getString(StringResources.data_request_confirmation_screen))
        )

    override fun onSessionSuccess(currentSession: CurrentSession) {
        when (currentSession.service) {
            is MobileService -> {
                // The branch has already checked the type, so both casts succeed. A null segment
                // is stored as an empty string.
                viewModel.updateUserSegment((currentSession.service as MobileService).segment.orEmpty())
                bindConfirmationDetails(currentSession.service as MobileService)
            }
            else -> {
                showGenericError()
            }
        }
    }

    private fun bindConfirmationDetails(selectedMobileService: MobileService) {
        val destinationPhoneNumber = intent.getStringExtra(DESTINATION_PHONE_KEY)
        // Every extra except the destination name must be present and non-blank. If, for example,
        // the amount is missing, only the generic error is shown and no text or button listeners
        // are set.
        if (destinationPhoneNumber.isNullOrBlank() ||
            intent.getStringExtra(DESTINATION_SUBSCRIBER_KEY).isNullOrBlank() ||
            intent.getStringExtra(PETITIONER_ALIAS).isNullOrBlank() ||
            intent.getStringExtra(SHARED_AMOUNT_KEY).isNullOrBlank() ||
            intent.getStringExtra(SHARED_UNIT_KEY).isNullOrBlank()
        ) {
            showGenericError()
            return
        }

        viewModel.updateDestinationName(intent.getStringExtra(DESTINATION_NAME_KEY).orEmpty())
        viewModel.updateDestinationPhoneNumber(intent.getStringExtra(DESTINATION_PHONE_KEY).orEmpty())
        viewModel.updateDestinationSubscriberKey(intent.getStringExtra(DESTINATION_SUBSCRIBER_KEY).orEmpty())
        viewModel.updatePetitionerAlias(intent.getStringExtra(PETITIONER_ALIAS).orEmpty())
        // The same serviceId is stored as both the selected line and the petitioner line.
        viewModel.updateSelectedLineNumber(selectedMobileService.serviceId)
        viewModel.updatePetitionerLineNumber(selectedMobileService.serviceId)
        viewModel.updateSharedAmount(intent.getStringExtra(SHARED_AMOUNT_KEY).orEmpty())
        viewModel.updateSharedUnit(intent.getStringExtra(SHARED_UNIT_KEY).orEmpty())

        // parseAsHtml turns markup in the formatted resource string into styled text.
        binding.requestDescriptionText.text =
            getString(StringResources.data_request_confirmation_description, viewModel.requestDescription()).toSpanned()
        // A blank name selects the number-only template. Otherwise the contact template shows both
        // the name and the number.
        binding.destinationText.text = if (viewModel.destinationName().isBlank()) {
            getString(StringResources.data_request_confirmation_destination_number, viewModel.destinationPhoneNumber()).toSpanned()
        } else {
            getString(
                StringResources.data_request_confirmation_destination_contact,
                viewModel.destinationName(),
                viewModel.destinationPhoneNumber()
            ).toSpanned()
        }
        binding.amountText.text =
            getString(StringResources.data_request_confirmation_amount, viewModel.sharedAmount()).toSpanned()

        // Listeners are attached only after the extras have passed the check above.
        binding.confirmButton.setOnClickListener { onConfirmClickTracked(it) }
        binding.changeContactButton.setOnClickListener { onChangeContactClickTracked(this, it) }

        // Screen views are tracked only when the details were bound.
        viewModel.trackScreenView()
    }

    private fun onConfirmClick(view: View) {
        viewModel.trackConfirmClick()
        openRequestByContact()
    }

    private fun onChangeContactClick(view: View) {
        viewModel.trackChangeContactClick()
        val intent = DataRequestByContactActivity.newInstance(
            this,
            viewModel.destinationName(),
            viewModel.destinationPhoneNumber()
        )
        // With CLEAR_TOP, an instance of the contact screen already in the back stack is brought
        // forward, and the activities above it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun onConfirmClickTracked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onConfirmClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * The activity is passed explicitly, but it is always this instance.
     */
    private fun onChangeContactClickTracked(activity: DataRequestConfirmationActivity, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            activity.onChangeContactClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    fun openRequestByContact() {
        // The confirm button stays disabled until the request finishes, so repeated taps do not
        // send more than one request.
        binding.confirmButton.isEnabled = false
        // Each confirmation observes the newly returned LiveData for the life of this activity.
        viewModel.sendDataRequest().observe(this) { state -> handleRequestState(state) }
    }

    private fun handleRequestState(state: BackupState<Any>) {
        // The button is re-enabled as soon as any non-loading state arrives, including errors.
        if (state !is LoadingState) binding.confirmButton.isEnabled = true
        when (state) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                hideProgressBar()

                // Tracks the response data together with the amount that was shared.
                viewModel.trackRequestSent(state.data, viewModel.sharedAmount())

                // The phone number and amount travel under this class's extra keys. Other code can
                // read them through destinationPhoneNumberKey and sharedAmountKey.
                val intent = MainActivity.buildIntent(
                    this,
                    true,
                    MainScreenTarget.DATA_REQUEST_SEND_SUCCESS,
                    true
                )

                intent.putExtra(
                    DESTINATION_PHONE_KEY,
                    viewModel.destinationPhoneNumber()
                )

                intent.putExtra(
                    SHARED_AMOUNT_KEY,
                    viewModel.sharedAmount()
                )

                startActivity(intent)
            }
            is ErrorState -> {
                hideProgressBar()

                // Error-code states and API error states lead to the same screen, with their code
                // and message.
                startActivity(
                    DataRequestPostErrorActivity.createIntent(
                        this,
                        errorCode = state.code,
                        errorMessage = state.message
                    )
                )
            }
            is ApiErrorState -> {
                hideProgressBar()

                startActivity(
                    DataRequestPostErrorActivity.createIntent(
                        this,
                        errorCode = state.code,
                        errorMessage = state.message
                    )
                )
            }
            is ConnectionErrorState -> {
                hideProgressBar()

                // A connection error keeps the user on this screen, so the request can be
                // confirmed again.
                showGenericError()
            }
            else -> hideProgressBar()
        }
    }

    /**
     * Reached only through the lambda returned by getRetryAction.
     */
    private fun requestRetry() {
        viewModel.retryRequest()
    }

    companion object Companion {
        /**
         * Each key is prefixed with this class's qualified name, so it cannot clash with extras
         * set by other screens.
         */
        private val PETITIONER_ALIAS = DataRequestConfirmationActivity::class.qualifiedName + ".petitionerAlias"
        private val DESTINATION_NAME_KEY = DataRequestConfirmationActivity::class.qualifiedName + ".destinationName"
        private val DESTINATION_PHONE_KEY = DataRequestConfirmationActivity::class.qualifiedName + ".destinationPhoneNumber"
        private val DESTINATION_SUBSCRIBER_KEY = DataRequestConfirmationActivity::class.qualifiedName + ".destinationSubscriberKey"
        private val SHARED_AMOUNT_KEY = DataRequestConfirmationActivity::class.qualifiedName + ".sharedAmount"
        private val SHARED_UNIT_KEY = DataRequestConfirmationActivity::class.qualifiedName + ".sharedUnit"

        fun destinationPhoneNumberKey() = DESTINATION_PHONE_KEY

        /**
         * Writes every extra that bindConfirmationDetails reads. Only destinationName may be null,
         * since that check does not include it.
         */
        fun newConfirmationIntent(
            context: Context,
            petitionerAlias: String,
            destinationName: String?,
            destinationPhoneNumber: String,
            destinationSubscriberKey: String,
            sharedAmount: String,
            sharedUnit: String
        ) = Intent(
            context,
            DataRequestConfirmationActivity::class.java
        ).apply {
            putExtra(PETITIONER_ALIAS, petitionerAlias)
            putExtra(DESTINATION_NAME_KEY, destinationName)
            putExtra(DESTINATION_PHONE_KEY, destinationPhoneNumber)
            putExtra(DESTINATION_SUBSCRIBER_KEY, destinationSubscriberKey)
            putExtra(SHARED_AMOUNT_KEY, sharedAmount)
            putExtra(SHARED_UNIT_KEY, sharedUnit)
        }

        fun sharedAmountKey() = SHARED_AMOUNT_KEY

        fun sharedUnitKey() = SHARED_UNIT_KEY
    }

    /**
     * Lets the base activity's retry handling call requestRetry.
     */
    override fun getRetryAction(): () -> Unit = retryCallback
}
