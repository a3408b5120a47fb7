/*
 * Runs the identity-document (DNI) step of user validation and compares the scanned document with
 * the session's customer. After the session loads, the Compose form is shown and a tap on the DNI
 * option starts the front scan. The front result uploads the front image and starts the back scan.
 * The back result completes the document and checks its number and gender against the customer. A
 * match uploads the back image and finishes with result 1; a mismatch shows a blocking dialog that
 * finishes with result 4. Images and the parsed document pass through the Storage instance.
 */
package ar.com.zalvafen.galnorix.view.userValidation

import app.analytics.screens.DniScanScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import com.zendalix.mobile.commons.api.model.Customer
import com.drareza.vuonboardingsdk.document.model.Document
import com.drareza.vuonboardingsdk.utils.Storage
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.ErrorResponse
import app.binding.ComposeLayoutBinding
import documents.ProtoStore
import kotlinx.coroutines.launch
import resources.R
import scan.DocumentScanHelper
import session.UserSession
import ui.theme.AppTheme as Theme
import validation.UserValidationNeededDataScreen
import validation.recommendationBullets
import app.userValidation.viewmodel.FlowViewModel

class UserValidationDniActivity : LightBaseActivity() {


    private lateinit var binding: ComposeLayoutBinding
    private lateinit var customer: Customer
    /**
     * Document parsed from the front-scan result. It is refilled from the back-scan result only
     * while it is null or lacks a gender or number.
     */
    private var document: Document? = null
    /**
     * Front and back images are read from this Storage instance, and the parsed document is
     * written back into it.
     */
    private val storage = Storage.getInstance()
    /**
     * Created on first access. Through the provider, the activity reuses the same FlowViewModel
     * instance across configuration changes.
     */
    override val viewModel: FlowViewModel by lazy { createViewModel() }


    private fun createViewModel() =
        ViewModelProvider(this, BaseViewModelFactory2 {
            // The analytics screen is named by the lowercased screen title.
            FlowViewModel(
                DniScanScreen(
                    getString(R.string.user_validation_dni_screen_title).lowercase()
                )
            )
        })
            .get(FlowViewModel::class.java)


    override val backAction: () -> Unit = ::onBackAction
    private fun onBackAction() {
        viewModel.goBack()
    }

    /**
     * Sets the customer here, so every later isCustomerMatch call needs the session to have
     * arrived first.
     */
    override fun onSessionSuccess(currentSession: UserSession) {

        customer = currentSession.customer
        setToolbarTitle(
            getString(R.string.user_validation_dni_screen_title)
        )
        initView()
    }

    private fun initView() {
        binding.compose.setContent {
            composeContent()
        }
        // Calls onNext only after the form content has been set.
        viewModel.onNext()
    }

    @Composable
    private fun composeContent() {
        Theme { composeBody() }
    }

    @Composable
    private fun composeBody() {
        Surface(modifier = Modifier.background(colorResource(R.color.screen_background)),
            content = { composeForm() })
    }

    @Composable
    private fun composeForm() {
        UserValidationNeededDataScreen(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            titleId = R.string.user_validation_dni_title,
            recommendationsTitle = R.string.user_validation_dni_recommendations_title,
            recommendationsBullets = recommendationBullets(),
            formMessage = R.string.user_validation_dni_form_message,
            onContinue = ::onMessageEntered,
            onDNIClicked = ::onDocumentScanClicked
        )
    }

    private fun onMessageEntered(message: String) {
        viewModel.showMessage(message)
    }


    /**
     * Logs the tap, then starts the front scan. Its outcome arrives in onActivityResult with
     * request code 1.
     */
    private fun onDocumentScanClicked() {
        viewModel.trackUiInteraction(
            getString(R.string.scan_document)
                .lowercase()
        )
        DocumentScanHelper.startFrontScan(
            this,
            ::onScanError
        )
    }


    private fun onScanError(message: String) {
        showMessageDialog(message)
    }

    /**
     * Runs in lifecycleScope, so the upload is cancelled if the activity is destroyed. The back
     * scan is requested only after the upload call returns.
     */
    private fun onFrontDocumentCaptured() {
        lifecycleScope.launch {

            ProtoStore.uploadFrontDocument(this@UserValidationDniActivity, storage.frontDocumentImageBase64)

            DocumentScanHelper.startBackScan(this@UserValidationDniActivity, ::onUploadError)
        }
    }

    private fun onUploadError(message: String) {
        showMessageDialog(message)

    }

    /**
     * Passes the failure code as a string to ScanErrorActivity along with the analytics flow. For
     * example, 998 becomes "998".
     */
    private fun showScanFailure(failureCode: Int) {
        startActivity(
            ScanErrorActivity.createIntent(
                this,
                failureCode.toString(),
                analyticsFlow = viewModel.getFlow()
            )
        )
    }

    private fun showScanCancelled(cancellationError: Int) {
        startActivity(
            ScanErrorActivity.createIntent(
                this,
                cancellationError.toString(),
                viewModel.getFlow()
            )
        )
    }

    private fun handleDocumentResult(data: Intent?) {
        loadDocumentFromIntent(data)
        goToNextScreen()
    }

    /**
     * Example: if the front result gave a document with an empty number, the back result's
     * document replaces it. A complete front document is kept. Storage receives whatever ends up
     * here, even null.
     */
    private fun loadDocumentFromIntent(data: Intent?) {
        if (document == null || document?.gender.isNullOrEmpty() || document?.number.isNullOrEmpty())
            document = data?.let {
                // Newer releases use the typed extra lookup. Older ones cast, so an extra that is
                // not a Document yields null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) it.getSerializableExtra("key_document_data", Document::class.java)
                else it.getSerializableExtra("key_document_data") as? Document
            }
        storage.document = document
    }

    /**
     * Reads from storage.document, which loadDocumentFromIntent filled just before. For a "CUIT"
     * customer only the gender is compared. For any other type, a differing document number fails
     * first.
     */
    private fun isCustomerMatch(): Boolean {
        if (customer.documentType != "CUIT") {
            if (customer.document != storage.document.number)
                return false
        }
        if (storage.document.gender != customer.gender) {
            return false
        }
        return true
    }

    private fun showMessageDialog(message: String) {
        // Reports the message as a generic error with code 999, and repeats it as the subtitle.
        loadGenericError(response = ErrorResponse<Any>(999, message), subtitle = message)
    }

    private fun goToNextScreen() {
        // An incomplete document sends the user to the scan error screen with code 998, and no
        // customer check runs.
        if (document == null || document?.gender.isNullOrEmpty() || document?.number.isNullOrEmpty()) showScanFailure(998)
        else {
            validateDocumentInfo()
        }
    }

    private fun validateDocumentInfo() {
        lifecycleScope.launch {

            if (!isCustomerMatch()) {
                // Reports the mismatch to the view model before the dialog appears.
                viewModel.showMessage(getString(R.string.user_validation_dni_mismatch_title))
                AlertDialog.Builder(this@UserValidationDniActivity)
                    .setTitle(getString(R.string.user_validation_dni_mismatch_title))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.user_validation_dni_mismatch_button)) { _, _ ->
                        setResult(4)
                        finish()
                    }
                    .show()
            } else {
                // Uploads, returns result 1 and finishes only when a back image is stored.
                // Otherwise the screen stays open.
                storage.backDocumentImageBase64?.let {
                    ProtoStore.uploadBackDocument(this@UserValidationDniActivity, it)
                    setResult(1)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1: front side scan, 2: back side scan
        if (requestCode == 1) {
            // Keeps the front document before the helper decides between capture and failure.
            document = data?.let {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) it.getSerializableExtra("key_document_data", Document::class.java)
                else it.getSerializableExtra("key_document_data") as? Document
            }
            DocumentScanHelper.handleFrontScanResult(data, resultCode, ::onFrontDocumentCaptured, ::showScanFailure)
        }
        if (requestCode == 2) {
            // On success the same intent data is passed on, so the back result can fill any fields
            // the front scan left empty.
            DocumentScanHelper.handleBackScanResult(data, resultCode, {
                handleDocumentResult(data)
            }, ::showScanCancelled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeLayoutBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )
        // Called from onCreate, before onSessionSuccess, so this runs ahead of the first onNext.
        onBackAction()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return false
    }


    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UserValidationDniActivity::class.java)
        }
    }
}
