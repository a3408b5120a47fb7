/*
 * Lets the user pick an amount of mobile data to share with another line, then sends them through
 * an OTP check to a confirmation screen. When the session reports a MobileService, the activity
 * stores it in the view model and observes the supplier info request. On success it copies the
 * info's amounts into the view model, then builds the contact header, limit banner and plus/minus
 * stepper. The stepper moves viewModel.amountSelected in steps of nextAmount, bounded by
 * amountLimit and maximalSharableAmount, and switches its own icons. Confirming launches the OTP
 * activity through a launcher registered in onCreate, and a successful result builds the request
 * body from view model state and opens the confirmation screen.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingService
import app.model.MobileService
import ui.theme.AppTheme as LimitBannerHost
import commons.view.components.LoaderComponent as LoadingIndicator
import viewmodel.DataSharingAmountViewModel
import ar.com.zalvafen.galnorix.R as Rebranding
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.DataSharingAmount
import ar.com.zalvafen.galnorix.api.model.DataSharingLineProperties
import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import ar.com.zalvafen.galnorix.api.model.InternetSupplierInfo
import ar.com.zalvafen.galnorix.api.model.MinimumAmountPostTransfer
import ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DataSharingOTPActivity
import app.model.AlertBannerModel
import app.model.AlertStyle as AlertBannerStyle
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import screen.ScreenTitle
import databinding.DataSharingAmountSelectionBinding
import errors.ErrorMessages
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import extensions.hide
import extensions.isVisible
import extensions.setEnabledIcon
import extensions.show
import session.CurrentSession
import commons.view.components.AlertBanner
import java.math.BigDecimal

class DataSharingAmountSelectionActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate through setUpResultLauncher, because AndroidX only accepts
     * registerForActivityResult before the activity reaches STARTED.
     */
    lateinit var responseConfirmDataSharing: ActivityResultLauncher<Intent>

    /**
     * Set in onCreate; any method reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DataSharingAmountSelectionBinding
    /**
     * Created on first access through ViewModelProvider, so the same instance is kept across
     * configuration changes and the factory lambda only runs when the provider holds none.
     */
    override val viewModel: DataSharingAmountViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                DataSharingAmountViewModel(
                    dataSharingService = DataSharingService(),
                    screenTitle = ScreenTitle(getString(Rebranding.string.data_sharing)),
                )
            }
        )[DataSharingAmountViewModel::class.java]
    }

    companion object {
        /**
         * Extra keys are prefixed with the full class name so they cannot clash with other extras
         * in the same intent.
         */
        const val CONTACT_NAME_EXTRA: String =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataSharingAmountSelectionActivity.contactName"
        const val CONTACT_LINE_NUMBER: String =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataSharingAmountSelectionActivity.contactLineNumber"
        const val CONTACT_RECEIVER_SUBSCRIBER_KEY: String =
            "ar.com.zalvafen.galnorix.view.dataSharing.DataSharingAmountSelectionActivity.receiverSubscriberKey"
        /**
         * contactName may be null; setupView then shows the bare line number instead of the
         * contact card with initials.
         */
        fun createIntent(
            context: Context,
            contactName: String?,
            contactLineNumber: String,
            receiverSubscriberKey: String,
        ) =
            Intent(context, DataSharingAmountSelectionActivity::class.java).apply {
                putExtra(CONTACT_NAME_EXTRA, contactName)
                putExtra(CONTACT_LINE_NUMBER, contactLineNumber)
                putExtra(CONTACT_RECEIVER_SUBSCRIBER_KEY, receiverSubscriberKey)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachToRoot is true, so the inflated layout is added directly inside the base
        // activity's content container.
        this.binding = DataSharingAmountSelectionBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )
        setUpResultLauncher()
    }

    override fun onResume() {
        super.onResume()
        // Brings the cards back if the activity resumes while the spinner is still showing, so the
        // screen is not left with only the loader.
        if (binding.dataSharingSelectAmountProgressBar.isVisible()) {
            hideProgressBar()
        }
    }

    /**
     * Only a MobileService starts the data load; for any other service just the title is set and
     * the amount UI is never filled.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        val mobileService = currentSession.service
        if (mobileService is MobileService) {
            onMobileServiceSelected(mobileService)
        } else {
            setToolbarTitle(viewModel.screenTitle.value)
        }
    }

    /**
     * Swaps both cards for the spinner; hideProgressBar does the exact reverse, and every state in
     * handleSessionState calls one of the two.
     */
    override fun showProgressBar() {
        binding.dataSharingSelectAmountSelectionCardView.hide()
        binding.dataSharingSelectAmountContactCardView.hide()
        binding.dataSharingSelectAmountProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.dataSharingSelectAmountSelectionCardView.show()
        binding.dataSharingSelectAmountContactCardView.show()
        binding.dataSharingSelectAmountProgressBar.hide()
    }

    private fun onMobileServiceSelected(mobileService: MobileService) {
        showLoadingContent()
        viewModel.mobileSubscription = mobileService
        viewModel.lineNumber = mobileService.serviceId
        viewModel.trackScreen()
        // States arrive through handleSessionState only while this activity's lifecycle is at
        // least started.
        viewModel.getDataSharingInfo().observe(this) { handleSessionState(it) }
    }

    /**
     * All three error kinds show the same generic error, and any other state only hides the
     * spinner.
     */
    private fun handleSessionState(state: BackupState<InternetSupplierInfo>) {
        when (state) {
            is LoadingState -> {
                showProgressBar()
            }

            is SuccessState<*> -> {
                hideProgressBar()
                // data is typed as a star projection, so the cast is needed; data of another type
                // would throw ClassCastException.
                applyInternetSupplierInfo(state.data as InternetSupplierInfo)
                // Must follow applyInternetSupplierInfo, because refreshAmounts inside setupView
                // reads the amounts set there.
                setupView()
            }

            is ErrorState<*> -> {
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

    /**
     * The starting selection equals one transfer block, which is also the step, so the stepper
     * opens at its minimum; with a block of 1, both nextAmount and amountSelected start at 1.
     */
    fun applyInternetSupplierInfo(
        internetSupplierInfo: InternetSupplierInfo
    ) {
        viewModel.internetSupplierInfo = internetSupplierInfo
        viewModel.nextAmount = internetSupplierInfo.transferableBlock.amount
        viewModel.mOSAmount = internetSupplierInfo.sharing.amount
        viewModel.amountSelected = internetSupplierInfo.transferableBlock.amount
        viewModel.stepsUnit = internetSupplierInfo.transferableBlock.unit
        viewModel.amountLimit = internetSupplierInfo.maximumAmountPerTransfer.amount
        viewModel.amountLimitUnit = internetSupplierInfo.maximumAmountPerTransfer.unit
    }

    private fun setupView() {
        // A non-null name shows the contact card; otherwise only the raw line number is shown.
        val contactName = intent.getStringExtra(CONTACT_NAME_EXTRA)
        if (contactName != null) {
            setContactInitials(contactName)
            binding.dataSharingSelectAmountContactConstraint.show()
            binding.contactName.text = contactName
            binding.contactLineNumber.text = intent.getStringExtra(CONTACT_LINE_NUMBER)
            // The receiver number is read back from the TextView, so a missing extra turns into an
            // empty string here.
            viewModel.lineNumberReceiver = binding.contactLineNumber.text.toString()
            // A missing receiver key extra becomes "" through orEmpty.
            viewModel.receiverSubscriberKey = intent.getStringExtra(CONTACT_RECEIVER_SUBSCRIBER_KEY).orEmpty()
        } else {
            binding.lineNumber.show()
            binding.lineNumber.text = intent.getStringExtra(CONTACT_LINE_NUMBER)
            viewModel.lineNumberReceiver = intent.getStringExtra(CONTACT_LINE_NUMBER).orEmpty()
            viewModel.receiverSubscriberKey = intent.getStringExtra(CONTACT_RECEIVER_SUBSCRIBER_KEY).orEmpty()
        }
        setUpShareLimitBanner()
        refreshAmounts()
        binding.confirm.setOnClickListener(this::onConfirmClick)
        // Called last, after the banner, amounts and confirm listener are ready.
        viewModel.startFlow()
    }

    /**
     * Splits at the first space into at most two parts and keeps the upper-cased first character
     * of each, so "ana maria lopez" gives "ana" and "maria lopez", then "AM", while a single word
     * "ana" gives "A".
     */
    private fun setContactInitials(contactName: String) {
        val splitName = contactName.split(" ", limit = 2)
        binding.initials.show()
        var initials = ""
        for (data in splitName) {
            initials += data.take(1).uppercase()
        }
        binding.initials.text = initials
    }

    /**
     * Called from onCreate so registration happens before the activity starts.
     */
    fun setUpResultLauncher() {
        this.responseConfirmDataSharing =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onConfirmResult)
    }

    private fun showLoadingContent() {
        // The spinner view hosts composable content; the loader is set before the request starts,
        // so it is ready when LoadingState shows the spinner.
        binding.dataSharingSelectAmountProgressBar.setContent { LoadingIndicator() }
    }

    fun setUpShareLimitBanner() {
        // The message is resolved once outside the composable; the lambda also stores it on the
        // view model each time that content composes.
        val shareMessage = resources.getQuantityString(Rebranding.plurals.data_sharing_max_limit_message, 3, 3)
        binding.limitShareBanner.setContent {
            viewModel.shareLimitBannerText = shareMessage
            LimitBannerHost {
                AlertBanner(
                    alertModel = AlertBannerModel(
                        description = shareMessage, styleType = AlertBannerStyle.INFORMATIVE
                    )
                )
            }
        }
        this.binding.limitShareBanner.show()
    }

    private fun onConfirmClick(view: View) {
        launchOtpVerification(view)
    }

    private fun launchOtpVerification(view: View) {
        // The button text is saved on the view model right after the OTP screen is launched.
        responseConfirmDataSharing.launch(DataSharingOTPActivity.newIntent(this))
        viewModel.customEditTextContent = binding.confirm.text.toString()
    }

    /**
     * Any code other than RESULT_OK and the two error codes, such as RESULT_CANCELED after
     * pressing back, matches no branch, so the user stays on this screen.
     */
    private fun onConfirmResult(activityResult: ActivityResult) {
        // 604 and 605 are the error result codes returned by the OTP screen
        when (activityResult.resultCode) {
            RESULT_OK -> {
                goToConfirmation()
            }

            604 -> {
                // The extras are read with the result code itself as fallback, which also covers a
                // result with no data intent.
                val errorCode = activityResult.data?.getIntExtra(
                    "ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorCode",
                    604,
                ) ?: 604

                val errorMessage = activityResult.data?.getStringExtra(
                    "ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorMessage",
                )

                // Shows the fixed INVALID_OTP_CODE title and description.
                loadGenericError<Any>(
                    title = getString(ErrorMessages.INVALID_OTP_CODE.title),
                    subtitle = getString(ErrorMessages.INVALID_OTP_CODE.description)
                )
            }

            605 -> {
                val errorCode = activityResult.data?.getIntExtra(
                    "ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorCode",
                    605,
                ) ?: 605

                val errorMessage = activityResult.data?.getStringExtra(
                    "ar.com.zalvafen.galnorix.view.dataSharing.otpVerification.DatSharingOTPActivity.errorMessage",
                )

                // Shows the fixed WRONG_LINE_NUMBER title and description.
                loadGenericError<Any>(
                    title = getString(ErrorMessages.WRONG_LINE_NUMBER.title),
                    subtitle = getString(ErrorMessages.WRONG_LINE_NUMBER.description)
                )
            }
        }
    }

    /**
     * Only reachable after a successful load, since the confirm listener is set in setupView;
     * internetSupplierInfo is therefore already assigned here.
     */
    private fun goToConfirmation() {
        val contactName = intent.getStringExtra(CONTACT_NAME_EXTRA).orEmpty()
        val lineNumberReceiver = viewModel.lineNumberReceiver
        // sharedAmount uses BigDecimal.toString, so 2.5 is passed as "2.5" with a dot, unlike the
        // "2,5" shown on screen.
        val amountTransferred = viewModel.amountSelected.toString()
        val dataSharingRequestBody = DataSharingRequestBody(
            supplier = DataSharingLineProperties(
                subscriberKey = ""
            ),
            receiver = DataSharingLineProperties(
                subscriberKey = viewModel.receiverSubscriberKey,
            ),
            amount = DataSharingAmount(
                amount = viewModel.amountSelected,
                unit = viewModel.internetSupplierInfo.total.unit
            ),
            minimumAmountPostTransfer = MinimumAmountPostTransfer(
                unitOfMeasure = viewModel.internetSupplierInfo.minimunAmountPostTransfer.unit,
                valueFrom = viewModel.internetSupplierInfo.minimunAmountPostTransfer.amount.toString(),
            ),
            impactedBuckets = viewModel.internetSupplierInfo.impactedBucketBff,
        )
        val intent = DataSharingConfirmationActivity.createIntent(
            context = this,
            supplierName = viewModel.mobileSubscription?.description.orEmpty(),
            supplierPhoneNumber = viewModel.lineNumber,
            receiverName = contactName,
            receiverPhoneNumber = lineNumberReceiver,
            sharedAmount = amountTransferred,
            dataSharingRequestBody = dataSharingRequestBody,
        )
        startActivity(intent)
    }

    private fun refreshAmounts() {
        with(viewModel) {
            // Add starts disabled when one step already reaches maximalSharableAmount.
            if (nextAmount.compareTo(maximalSharableAmount) >= 0) {
                setAddEnabled(false)
            }
            // Decimal points are replaced with commas for display, so 1.5 reads "1,5".
            binding.mOSAmount.text = HtmlFormatter.fromHtml(
                getString(
                    Rebranding.string.data_sharing_mos_amount_information,
                    viewModel.internetSupplierInfo.sharing.amount.toString().replace(".", ","),
                    viewModel.internetSupplierInfo.sharing.unit
                )
            )
            binding.stepsToTransfer.text = HtmlFormatter.fromHtml(
                getString(
                    Rebranding.string.data_sharing_amount_transfer_message,
                    viewModel.maximalSharableAmount.toString().replace(".", ","),
                    viewModel.stepsUnit,
                )
            )
            // Shows nextAmount as the initial value, which matches amountSelected after
            // applyInternetSupplierInfo.
            binding.mOSAmountTextView.text = viewModel.nextAmount.toString().replace(".", ",")
            binding.dataSharingSelectAmountContactCardView.show()
            binding.dataSharingSelectAmountSelectionCardView.show()

            // Add is also disabled when a second step would exceed amountLimit; with a step of 2
            // and a limit of 3, 2 + 2 = 4 > 3, so only the starting 2 can be chosen.
            val addedAmount = viewModel.amountSelected.add(viewModel.nextAmount)
            if (addedAmount > viewModel.amountLimit) {
                setAddEnabled(false)
            }

        }
        // Listeners are attached after the initial button states are set; each refresh replaces
        // them.
        binding.addDataAmountImageView.setOnClickListener(this::onAddAmountClick)
        binding.subtractDataAmountImageView.setOnClickListener(this::onSubtractAmountClick)
    }

    private fun onAddAmountClick(view: View) {
        addAmount()
    }

    /**
     * Stepping up allows the amount to reach amountLimit but not pass it. With a step of 1 and a
     * limit of 3, the amount goes 1 → 2 → 3 and stops.
     */
    private fun addAmount() {
        // The guard uses equals, which for BigDecimal also compares scale, so 3.0 and 3 count as
        // different values here.
        if (viewModel.amountSelected != viewModel.maximalSharableAmount) {
            val newAmount = viewModel.amountSelected.add(viewModel.nextAmount)
            // A step that would pass amountLimit changes nothing, not even the icons; with a step
            // of 2, a limit of 5 and an amount of 4, the candidate 6 is rejected.
            if (newAmount <= viewModel.amountLimit) {
                val nextEntry = viewModel.amountSelected.add(viewModel.nextAmount)
                viewModel.amountSelected = nextEntry
                // Reaching maximalSharableAmount locks the plus button until a subtraction enables
                // it again.
                if (viewModel.amountSelected >= viewModel.maximalSharableAmount) {
                    setAddEnabled(false)
                    setSubtractEnabled(true)
                }
                // Because the amount starts at one step and only grows here, this holds after
                // every accepted add, so minus becomes active after the first one.
                if (viewModel.amountSelected >= viewModel.nextAmount) {
                    setSubtractEnabled(true)
                }
                binding.mOSAmountTextView.text = viewModel.amountSelected.toString().replace(".", ",")

            }
        }
    }

    private fun onSubtractAmountClick(view: View) {
        subtractAmount()
    }

    private fun subtractAmount() {
        // One step is the floor: at exactly nextAmount the click does nothing.
        if (viewModel.amountSelected != viewModel.nextAmount) {
            val nextEntry = viewModel.amountSelected.subtract(viewModel.nextAmount)
            viewModel.amountSelected = nextEntry
            // With a step of 1, going from 3 to 2 keeps minus enabled, and going from 2 to 1
            // disables it.
            if (viewModel.amountSelected <= viewModel.nextAmount) {
                setSubtractEnabled(false)
            }
            // Any subtraction leaves room to add again, so plus is re-enabled unconditionally.
            setAddEnabled(true)
            // BigDecimal equals also compares scale, so a value of 0.0 does not match ZERO and
            // would still be displayed.
            if (viewModel.amountSelected != BigDecimal.ZERO) {
                binding.mOSAmountTextView.text = viewModel.amountSelected.toString().replace(".", ",")
            }
        }
    }

    /**
     * Passes the flag together with the matching enabled or disabled plus drawable;
     * setSubtractEnabled does the same for the minus button.
     */
    fun setAddEnabled(isEnabled: Boolean) {
        binding.addDataAmountImageView.setEnabledIcon(
            isEnabled,
            if (isEnabled) {
                Rebranding.drawable.ic_plus_shape
            } else {
                Rebranding.drawable.ic_plus_shape_disabled
            }
        )
    }

    fun setSubtractEnabled(isEnabled: Boolean) {
        binding.subtractDataAmountImageView.setEnabledIcon(
            isEnabled,
            if (isEnabled) {
                Rebranding.drawable.ic_minus_shape
            } else {
                Rebranding.drawable.ic_minus_shape_disabled
            }
        )
    }

}
