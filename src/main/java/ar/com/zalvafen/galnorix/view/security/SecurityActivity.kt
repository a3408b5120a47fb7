/*
 * Lists a user's pending and past security operations and turns screen actions into
 * operation-state callbacks sent through SecurityViewModel. When the session is ready,
 * onSessionBlocked gives the view model a customer id and the device id, fetches data and composes
 * SecurityScreen, whose actions come back to handleEvent. Approving on an unverified device, the
 * verify button and the unverified-device banner all start the same user validation flow, through
 * a launcher that is registered in onCreate. The flow's result either opens
 * SecuritySuccessActivity with a RegistrationDeviceRequest and finishes this screen, or reports an
 * enrollment error and refetches the lists.
 */
package ar.com.zalvafen.galnorix.view.security

import app.lansator.SecurityOperationsScreen
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import galnorix.security.SecurityService as SecurityApiFactory
import ar.com.zalvafen.galnorix.api.model.CallbackTransaction
import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.OperationState
import ar.com.zalvafen.galnorix.api.model.OperationState.OPERATION_APPROVED
import ar.com.zalvafen.galnorix.api.model.OperationState.OPERATION_ENROLLMENT
import ar.com.zalvafen.galnorix.api.model.OperationState.OPERATION_ENROLLMENT_ERROR
import ar.com.zalvafen.galnorix.api.model.OperationState.OPERATION_PENDING
import ar.com.zalvafen.galnorix.api.model.OperationState.OPERATION_REJECTED
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.Customer
import commons.view.components.LoaderComponent
import app.security.device.DeviceSecurityService
import document.extractDniFromCuit
import formatting.padDocumentNumber
import app.lifecycle.LoginWrapper
import app.res.StringResourceIds
import app.security.screen.SecurityScreen
import app.security.screen.SecurityScreenAction
import security.SecurityViewModel
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

/**
 * Shows the pending and historical security operations of the current user.
 */
class SecurityActivity : LightBaseActivity() {

    /**
     * The view model is built on the first read of viewModel. ViewModelProvider keeps the instance
     * across configuration changes, so the factory lambda runs only when no stored instance
     * exists; that includes the screen name it joins as "title :: operations screen".
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2(factory = {
                SecurityViewModel(
                    DeviceSecurityService(
                        SecurityApiFactory()
                    ),
                    SecurityOperationsScreen(
                        "${getString(StringResourceIds.security_title)} :: ${getString(StringResourceIds.security_operations_screen)}",
                    ),
                )
            })
        ).get(SecurityViewModel::class.java)
    }

    override val viewModel: SecurityViewModel
        get() = viewModelDelegate.value

    /**
     * Declared lateinit, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the activity is started, which is
        // why it happens here. All three validation entry points in handleEvent reuse this
        // launcher.
        registerUserValidationLauncher()
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The view model receives the id from buildCustomerId and the login library's device id
        // before fetchAllData is called and the view is composed.
        viewModel.setUserAndDevice(buildCustomerId(currentSession.customer), LoginWrapper.loginLib.deviceId)
        viewModel.fetchAllData()
        initView(currentSession)
    }

    private fun initView(currentSession: UserSession) {
        // SecurityScreen is composed in every case; while uiState.loading is true, LoaderComponent
        // is composed ahead of it.
        showBaseScreen(
            title = getString(StringResourceIds.security_title),
            session = currentSession,
            content = {
                if (viewModel.uiState.loading) {
                    LoaderComponent()
                }
                SecurityScreen(
                    Modifier.padding(16.dp),
                    viewModel.uiState.content.pendingTransactionList,
                    viewModel.uiState.content.historicalTransactionList,
                    viewModel.uiState,
                    {
                        // Actions for the base layout go to the inherited handler, and screen
                        // actions go to handleEvent.
                        handleLightBaseActions(it)
                    },
                    {
                        handleEvent(it)
                    }
                )
            })
        // This runs once, right after showBaseScreen. The status text therefore reflects
        // isVerified at that moment, not any later value.
        viewModel.sendStatusSection(
            if (viewModel.uiState.content.isVerified)
                getString(StringResourceIds.security_status_verified) else getString(StringResourceIds.security_status_not_verified)
        )
    }

    private fun registerUserValidationLauncher() {
        // A result code other than the ones matched below falls through the when and does nothing.
        userValidationActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // Validation finished with an operation id and guid
                3 -> {
                    // Both extras must be present; if either is missing, a generic error is shown
                    // instead of navigating.
                    val operationId = result.data?.getStringExtra("operationId")
                    val operationGuid = result.data?.getStringExtra("operationGuid")
                    if (operationId != null && operationGuid != null) {
                        navigateToSuccess(operationId = operationId, operationGuid = operationGuid, faceLoginGuid = null)
                    } else {
                        showGenericError()
                    }
                }

                // Validation finished with a face login guid
                6 -> {
                    val guid = result.data?.getStringExtra("faceLoginGuid")
                    if (guid != null) {
                        // Only faceLoginGuid is passed, so the request's operation id and guid
                        // stay null.
                        navigateToSuccess(faceLoginGuid = guid)
                    } else {
                        showGenericError()
                    }
                }

                // Validation did not complete
                4, 7, 8, 99 -> {
                    // An enrollment error is reported only when the view model holds a non-blank
                    // operation id. It answers the OPERATION_ENROLLMENT posted when an unverified
                    // approval starts validation. The lists are refetched either way.
                    if (viewModel.getOperationId().isBlank().not()) {
                        viewModel.callbackTransactionState(
                            CallbackTransactionRequest(
                                CallbackTransaction(
                                    viewModel.getUid(),
                                    OPERATION_ENROLLMENT_ERROR,
                                    viewModel.getOperationId(),
                                    viewModel.getDeviceId()
                                )
                            )
                        )
                    }
                    viewModel.fetchAllData()
                }
            }
        }
    }

    private fun navigateToSuccess(
        operationId: String? = null,
        operationGuid: String? = null,
        faceLoginGuid: String? = null,
    ) {
        // operationId is converted with toInt, which throws NumberFormatException unless the extra
        // is a decimal integer string.
        startActivity(
            SecuritySuccessActivity.createIntent(
                this,
                RegistrationDeviceRequest(
                    viewModel.getUid(),
                    operationId?.toInt(),
                    operationGuid,
                    faceLoginGuid,
                    viewModel.getDeviceId()
                )
            )
        )
        // This screen is closed; SecuritySuccessActivity later returns the user by starting a new
        // SecurityActivity.
        finish()
    }

    /**
     * The id is built as "AR" + document type + padded document number + gender. For
     * PHYSICAL_PERSON_SMB the type is the literal "DNI" and the document first goes through
     * extractDniFromCuit; other clients use their own documentType and document. For example, type
     * "X", padded number "N" and gender "G" give "ARXNG".
     */
    private fun buildCustomerId(customer: Customer): String {
        return if (customer.type == ClientType.PHYSICAL_PERSON_SMB) {
            String.format(
                "AR%1\$s%2\$s%3\$s",
                "DNI",
                padDocumentNumber(extractDniFromCuit(customer.document)),
                customer.gender
            )
        } else {
            String.format(
                "AR%1\$s%2\$s%3\$s",
                customer.documentType,
                padDocumentNumber(customer.document),
                customer.gender
            )
        }
    }

    companion object

    /**
     * Each SecurityScreenAction maps to tracking calls and view model requests. Approve and reject
     * take the operation id from the action, while the pending view uses the one stored in the
     * view model.
     */
    private fun handleEvent(screenAction: SecurityScreenAction) {
        when (screenAction) {
            is SecurityScreenAction.OnApprovedButton -> {
                // A verified device approves at once. An unverified one first posts
                // OPERATION_ENROLLMENT for the operation, then opens user validation, whose result
                // is handled by the launcher from onCreate.
                if (screenAction.isVerified) {
                    viewModel.trackUiInteraction(getString(StringResourceIds.security_approve))
                    submitOperationState(screenAction, OPERATION_APPROVED)
                } else {
                    viewModel.trackUiInteraction(getString(StringResourceIds.security_approve_unverified))
                    viewModel.postCallbackTransactionOfPendingApproval(
                        CallbackTransactionRequest(
                            CallbackTransaction(
                                viewModel.getUid(),
                                OPERATION_ENROLLMENT,
                                screenAction.operationId,
                                viewModel.getDeviceId()
                            )
                        )
                    )
                    UserValidationNavigation.startFlowActivity(
                        this,
                        userValidationActivityForResult,
                        flow = "tokenApp",
                        highSecurity = true,
                        userLogin = true
                    )
                }
            }
            is SecurityScreenAction.OnRejectedButton -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.security_reject))
                // Rejection is sent without pendingResponse, unlike approval in
                // submitOperationState.
                viewModel.callbackTransactionState(
                    CallbackTransactionRequest(
                        CallbackTransaction(
                            viewModel.getUid(),
                            OPERATION_REJECTED,
                            screenAction.operationId,
                            viewModel.getDeviceId()
                        )
                    )
                )
            }
            is SecurityScreenAction.OnCallbackTransactionAction -> {
                // The state is reset and refetched first. Loading is then left true only after an
                // approval, and the snackbar text depends on the same flag.
                viewModel.resetUiState()
                viewModel.fetchAllData()
                viewModel.setLoading(screenAction.isApprovedButton)
                if (screenAction.isApprovedButton) {
                    viewModel.showSnackBar(getString(StringResourceIds.security_operation_approved), true)
                } else {
                    viewModel.showSnackBar(
                        getString(StringResourceIds.security_operation_rejected),
                        true
                    )
                }
            }
            SecurityScreenAction.OnPendingTransactionView -> {
                // This uses the operation id stored in the view model, not one carried by the
                // action.
                viewModel.postCallbackTransactionOfPendingApproval(
                    CallbackTransactionRequest(
                        CallbackTransaction(
                            viewModel.getUid(),
                            OPERATION_PENDING,
                            viewModel.getOperationId(),
                            viewModel.getDeviceId()
                        )
                    )
                )
            }
            SecurityScreenAction.OnVerifyButton -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.security_verify_device))
                UserValidationNavigation.startFlowActivity(
                    this,
                    userValidationActivityForResult,
                    flow = "tokenApp",
                    highSecurity = true,
                    userLogin = true
                )
            }
            is SecurityScreenAction.OnEmptyContentView -> {
                viewModel.trackBannerImpression(screenAction.message, viewModel.getHeaderText())
            }
            is SecurityScreenAction.OnPillClicked -> {
                // The screen name is changed before trackScreen, so the screen is tracked as
                // "title :: pill title".
                viewModel.setScreenName("${getString(StringResourceIds.security_title)} :: ${getString(screenAction.selectedPill.title)}")
                viewModel.trackUiInteraction(getString(screenAction.selectedPill.title))
                viewModel.selectPill(screenAction.selectedPill)
                viewModel.trackScreen()
            }
            is SecurityScreenAction.OnOperationFailed -> {
                viewModel.showSnackBar(getString(StringResourceIds.security_operation_failed), true)
                // The security check is cleared before showError receives the HTTP code and the
                // error code as a string.
                viewModel.clearSecurityCheck()
                viewModel.showError(
                    screenAction.transactionalError.httpCode,
                    screenAction.transactionalError.errorCode.toString(),
                    getString(StringResourceIds.security_operation_failed)
                )
            }
            is SecurityScreenAction.OnNotVerifiedDeviceBannerClicked -> {
                viewModel.trackElementInteraction(
                    screenAction.message,
                    viewModel.getFooterText(),
                    screenAction.element
                )
                // This uses the same validation flow and arguments as the verify button and an
                // unverified approval.
                UserValidationNavigation.startFlowActivity(
                    this,
                    userValidationActivityForResult,
                    flow = "tokenApp",
                    highSecurity = true,
                    userLogin = true
                )
            }
            is SecurityScreenAction.OnNotVerifiedDeviceBannerShown -> {
                viewModel.trackBannerImpression(screenAction.message, viewModel.getFooterText())
            }
            is SecurityScreenAction.OnListOfHistoryImpressed -> {
                // History and pending impressions both feed updateOperations with the impressed
                // items.
                viewModel.updateOperations(screenAction.items)
            }
            is SecurityScreenAction.OnListOfPendingImpressed -> {
                viewModel.updateOperations(screenAction.items)
            }
            SecurityScreenAction.OnError -> {
                // The screen name is switched to the error screen before trackFlowStart is called
                // with null.
                viewModel.setScreenName(getString(StringResourceIds.error_screen))
                viewModel.trackFlowStart(null)
            }
            SecurityScreenAction.OnScreenShown -> {
                viewModel.trackScreen()
            }
        }
    }

    /**
     * This is called only for verified approvals, with OPERATION_APPROVED. Unlike the rejection
     * call, it passes pendingResponse = true.
     */
    private fun submitOperationState(
        screenAction: SecurityScreenAction.OnApprovedButton,
        operationState: OperationState,
    ) {
        viewModel.callbackTransactionState(
            CallbackTransactionRequest(
                CallbackTransaction(
                    viewModel.getUid(),
                    operationState,
                    screenAction.operationId,
                    viewModel.getDeviceId()
                )
            ), pendingResponse = true
        )
    }
}
