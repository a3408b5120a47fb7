/*
 * Shows a confirmation screen for sharing data from one line to another, built from intent extras,
 * and hands the request to the view model when the user confirms. createIntent packs names, phone
 * numbers, the amount as text and a parcelable request body; init copies the strings into the view
 * model, renders three HTML-formatted summary lines and wires the buttons. The view model's post
 * state then drives handleState, which toggles the progress bar and either opens the success
 * target in MainActivity, the limit error screen or the API error screen. The base activity's
 * retry action reposts through the same view model.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import com.dynatrace.android.callback.Callback
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.DataSharingRequestBody
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import common.ViewModelFactory
import databinding.ActivityDataSharingConfirmationBinding
import datasource.DataSharingDataSource
import java.math.BigDecimal
import mapper.DataLimitMapper
import navigation.MainScreenTarget
import resources.StringResources
import session.CurrentSession
import text.StringText
import usecase.DataSharingPostState as BackupState
import usecase.DataSharingPostState.ApiErrorState
import usecase.DataSharingPostState.ConnectionErrorState
import usecase.DataSharingPostState.ErrorState
import usecase.DataSharingPostState.LoadingState2
import usecase.DataSharingPostState.SuccessState2
import usecase.DataSharingPostingUseCase
import utils.AmountFormatter
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import viewmodel.DataSharingConfirmationViewModel

class DataSharingConfirmationActivity : WhiteBaseActivity() {

    /**
     * Assigned in onCreate before init reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDataSharingConfirmationBinding

    /**
     * Created lazily on first access, which happens in init after the binding exists;
     * ViewModelProvider hands back the stored instance for this activity instead of building a new
     * one while it exists.
     */
    val viewModel: DataSharingConfirmationViewModel
            by lazy { createViewModel(this) }

    /**
     * Built once as a field, so getRetryAction returns the same lambda on every call.
     */
    private val retryAction: () -> Unit = { onRetry(this) }

    companion object {
        /**
         * Keys are prefixed with this class's qualified name so they cannot collide with extras
         * from other screens.
         */
        private val supplierNameExtra = DataSharingConfirmationActivity::class.qualifiedName + ".supplierName"
        private val supplierPhoneNumberExtra = DataSharingConfirmationActivity::class.qualifiedName + ".supplierPhoneNumber"

        private val receiverNameExtra = DataSharingConfirmationActivity::class.qualifiedName + ".receiverName"
        /**
         * Public because handleState reuses this key and sharedAmountExtra on the intent it sends
         * to MainActivity, so the receiving side must read them under these same names.
         */
        val receiverPhoneNumberExtra = DataSharingConfirmationActivity::class.qualifiedName + ".receiverPhoneNumber"
        val sharedAmountExtra = DataSharingConfirmationActivity::class.qualifiedName + ".sharedAmount"
        private val postDataExtra = DataSharingConfirmationActivity::class.qualifiedName + ".dataSharingPostData"

        /**
         * sharedAmount travels as text and is parsed with BigDecimal in init, so it must be a
         * plain decimal such as "2.5"; text the BigDecimal constructor rejects makes it throw
         * NumberFormatException.
         */
        fun createIntent(
            context: Context,
            supplierName: String,
            supplierPhoneNumber: String,
            receiverName: String,
            receiverPhoneNumber: String,
            sharedAmount: String,
            dataSharingRequestBody: DataSharingRequestBody
        ): Intent {
            return Intent(context, DataSharingConfirmationActivity::class.java).apply {
                putExtra(supplierNameExtra, supplierName)
                putExtra(supplierPhoneNumberExtra, supplierPhoneNumber)
                putExtra(sharedAmountExtra, sharedAmount)
                putExtra(receiverNameExtra, receiverName)
                putExtra(receiverPhoneNumberExtra, receiverPhoneNumber)
                // Read back in init as a Parcelable, so a missing or wrongly typed body leaves the
                // confirm button without a listener.
                putExtra(postDataExtra, dataSharingRequestBody)
            }
        }
    }

    /**
     * The ViewModelFactory lambda runs only when the provider has no stored instance for this
     * activity.
     */
    private fun createViewModel(activity: DataSharingConfirmationActivity): DataSharingConfirmationViewModel {
        return ViewModelProvider(
            activity,
            ViewModelFactory {
                activity.createSharingViewModel(activity)
            })[DataSharingConfirmationViewModel::class.java]
    }

    private fun createSharingViewModel(activity: DataSharingConfirmationActivity): DataSharingConfirmationViewModel {

        // The screen name handed to the view model is read from string resources.
        return DataSharingConfirmationViewModel(
            DataSharingPostingUseCase(DataSharingDataSource()),
            StringText(activity.getString(StringResources.data_sharing_confirmation_screen_name))
        )
    }

    override fun getRetryAction(): () -> Unit {
        return retryAction
    }

    /**
     * Takes no request argument, so the repost relies on what the view model already holds from
     * the first attempt.
     */
    private fun onRetry(activity: DataSharingConfirmationActivity) {
        activity.viewModel.postDataSharing()
    }

    /**
     * Passes the body to the view model first, then tracks the click using the button's visible
     * label.
     */
    private fun onConfirmClicked(activity: DataSharingConfirmationActivity, body: DataSharingRequestBody, view: View) {
        activity.viewModel.createPostSuccessEvent(body)
        activity.viewModel.createPostOkClickEvent(binding.confirmButton.text.toString())
    }

    private fun onCancelClicked(activity: DataSharingConfirmationActivity, view: View) {
        // The label is tracked before the back dispatch, so the event is recorded even if the
        // activity closes.
        activity.viewModel.createPostCancelClickEvent(binding.cancelButton.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
    }


    override fun onSessionSuccess(currentSession: CurrentSession) {
        viewModel.setUserData(currentSession.selectedService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached to the base layout's content container, so this screen's views sit inside the
        // base activity's shell.
        binding = ActivityDataSharingConfirmationBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        init()
    }

    private fun init() {

        // Missing extras become empty strings, so the getters never see null from the intent.
        viewModel.setReceiverPhoneNumber(intent.getStringExtra(receiverPhoneNumberExtra) ?: "")
        viewModel.setReceiverName(intent.getStringExtra(receiverNameExtra) ?: "")

        viewModel.setSupplierName(intent.getStringExtra(supplierNameExtra) ?: "")
        viewModel.setSupplierPhoneNumber(intent.getStringExtra(supplierPhoneNumberExtra) ?: "")

        viewModel.setSharedAmount(intent.getStringExtra(sharedAmountExtra) ?: "")

        binding.supplierText.text = HtmlFormatter.fromHtml(
            getString(
                StringResources.data_sharing_confirmation_supplier,
                viewModel.getSupplierDescription()
            )
        )

        // With no receiver name the phone-only template is used; otherwise the template with both
        // name and number.
        binding.receiverText.text = if (viewModel.getReceiverName().isNullOrEmpty()) {
            HtmlFormatter.fromHtml(
                getString(
                    StringResources.data_sharing_confirmation_receiver,
                    viewModel.getReceiverPhoneNumber()
                )
            )

        } else {
            HtmlFormatter.fromHtml(
                getString(
                    StringResources.data_sharing_confirmation_receiver_with_name,
                    viewModel.getReceiverName(),
                    viewModel.getReceiverPhoneNumber()
                )
            )
        }

        // The amount text is parsed, formatted by AmountFormatter, and every dot in the result
        // becomes a comma, so formatter text of 2.5 is shown as 2,5.
        binding.amountText.text = HtmlFormatter.fromHtml(
            getString(
                StringResources.data_sharing_confirmation_amount,
                AmountFormatter.format(
                    BigDecimal(
                        viewModel.getSharedAmount()
                    )
                ).toString().replace(".", ",")
            )
        )

        // The typed getParcelableExtra(name, Class) exists from API 33; the check is strictly
        // greater, so API 33 itself takes the older path, where the safe cast yields null on a
        // type mismatch.
        val postData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                postDataExtra,
                DataSharingRequestBody::class.java
            )

        } else {
            intent.getParcelableExtra<Parcelable>(postDataExtra) as? DataSharingRequestBody
        }

        // Without a body the confirm button gets no listener and taps on it do nothing.
        postData?.let { body ->
            binding.confirmButton.setOnClickListener {
                onConfirmClick(this, body, it)
            }
        }

        binding.cancelButton.setOnClickListener {
            onCancelClick(this, it)
        }

        // Observation starts last, after the views and toolbar are set up.
        viewModel.trackScreenView()
        setupToolbar()
        observeState()
    }

    fun observeState() {
        // The observer is bound to this activity's lifecycle, so states arrive only while it is
        // started and the observer is dropped on destroy.
        viewModel.getPostState().observe(this) {
            handleState(this, it)
        }
    }

    private fun handleState(activity: DataSharingConfirmationActivity, state: BackupState) {
        when (state) {
            is LoadingState2 -> {
                showProgressBar()
            }

            is SuccessState2 -> {
                hideProgressBar()
                activity.viewModel.trackPostSuccess(
                    state.response,
                    activity.viewModel.getSharedAmount()
                )

                // Extras are added under this class's public keys so the success screen can show
                // the receiver's number and the amount.
                val intent =
                    MainActivity.buildIntent(
                        activity,
                        true,
                        MainScreenTarget.DATA_SHARING_SEND_SUCCESS,
                        true
                    )
                intent.putExtra(receiverPhoneNumberExtra, activity.viewModel.getReceiverPhoneNumber())
                intent.putExtra(sharedAmountExtra, activity.viewModel.getSharedAmount())

                // The confirmation activity is not finished here and stays below in the back
                // stack.
                activity.startActivity(intent)
            }

            is ErrorState -> {
                hideProgressBar()

                // The limit carried by the state is converted by DataLimitMapper before it is
                // handed to the limit error screen.
                activity.startActivity(
                    DataSharingPostLimitErrorActivity.newIntent(activity, DataLimitMapper.toLimit(state.limit))
                )
            }

            is ApiErrorState -> {
                hideProgressBar()
                // The lambda passed to showApiError opens the post error screen with this state's
                // code and message.
                showApiError(w9.ApiErrorState<Any>(state.errorCode, state.errorMessage)) {
                    openErrorScreen(activity, state)
                }
            }

            is ConnectionErrorState -> {
                hideProgressBar()
                // The generic error screen's retry posts again through getRetryAction.
                showGenericError()
            }
        }
    }

    /**
     * Listener entry for the confirm button, set in init only when the request body was read.
     */
    private fun onConfirmClick(
        activity: DataSharingConfirmationActivity,
        body: DataSharingRequestBody,
        view: View
    ) {
        // Callback's enter and exit bracket every click handler; the finally makes sure exit runs
        // even when the handler throws.
        Callback.onClick_ENTER(view)
        try {
            onConfirmClicked(activity, body, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Same bracketing as onConfirmClick, for the cancel button.
     */
    private fun onCancelClick(activity: DataSharingConfirmationActivity, view: View) {
        Callback.onClick_ENTER(view)
        try {
            onCancelClicked(activity, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * The cast holds because the only caller is the ApiErrorState branch; any other state would
     * throw ClassCastException, and after the cast state.errorMessage is smart-cast too.
     */
    private fun openErrorScreen(activity: DataSharingConfirmationActivity, state: BackupState) {
        activity.startActivity(
            DataSharingPostErrorActivity.createIntent(
                activity,
                (state as ApiErrorState).errorCode,
                state.errorMessage
            )
        )
    }
}
