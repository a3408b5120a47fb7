/*
 * Drives the identity-validation welcome screen by holding one Compose state value that the UI
 * reads through getState, forwarding tracking calls to the CameraAccessScreen interactor, and
 * running two async flows in viewModelScope. validateUserStatus asks UserValidator about the
 * customer and maps the four response types into userValidationResponse. doLoginInVU copies the
 * SDK's selfies, runs the SDK face login through a callback bridged to a coroutine, maps the
 * result code into vuLoginLiveData, and then writes the selfies back. customer must be assigned
 * before either flow runs.
 */
package app.userValidation.viewmodel

import retrofit2.Response
import com.google.gson.Gson
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.galnorix.utils.vu.VuFaceErrorResponse
import app.analytics.screens.CameraAccessScreen
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.callback.OnboardingState
import app.callback.UserPhoneSpecification
import app.callback.buildCustomerKey
import validation.UserValidator
import app.userValidation.welcome.LoaderEvent
import app.userValidation.welcome.UserValidationWelcomeUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import com.zendalix.mobile.commons.api.model.Customer
import com.drareza.vuonboardingsdk.service.LoginFaceCallback
import com.drareza.vuonboardingsdk.service.api.models.LoginFaceGenericResponse
import com.drareza.vuonboardingsdk.service.api.models.SelfieBody
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK
import com.drareza.vuonboardingsdk.utils.Storage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserValidationWelcomeViewModel(
    private val model: UserValidator,
    private val interactor: CameraAccessScreen,
) : BaseViewModel2(interactor) {

    /**
     * Starts as LoadingState(true), so the screen shows loading before any call. Every setter
     * replaces the whole value, so fields not passed take the UiState constructor defaults.
     */
    private val _state = mutableStateOf(UserValidationWelcomeUiState(userValidationResponse = LoadingState(true)))
    /**
     * These hold copies of the SDK storage lists; they are refilled at each doLoginInVU call and
     * written back to storage when the login coroutine ends.
     */
    private val selfies = mutableListOf<SelfieBody>()
    private val analysisSelfies = mutableListOf<SelfieBody>()
    val storage = Storage.getInstance()
    /**
     * Must be set before validateUserStatus or doLoginInVU. Reading it earlier throws
     * UninitializedPropertyAccessException, which in doLoginInVU reaches onFailure as a code 98
     * error.
     */
    lateinit var customer: Customer

    fun getFlowName(): String {
        return interactor.getPageId()
    }

    fun showSuccess() {
        setState(UserValidationWelcomeUiState(privacyPolicyState = LoaderEvent.ShowLoader))
    }

    fun showFailure() {
        setState(UserValidationWelcomeUiState(privacyPolicyState = LoaderEvent.HideLoader))
    }

    fun onBack() {
        interactor.trackScreenView()
    }

    fun onContinue() {
        interactor.trackBack()
    }

    fun showIdle() {
        setState(
            UserValidationWelcomeUiState(
                vuLoginLiveData = OnboardingState.EmptyState,
            ),
        )
    }

    fun showLoadingState() {
        setState(
            UserValidationWelcomeUiState(
                vuLoginLiveData = OnboardingState.Loading,
            ),
        )
    }

    fun getState(): UserValidationWelcomeUiState {
        return this._state.value
    }

    fun setState(state: UserValidationWelcomeUiState) {
        _state.value = state
    }

    fun trackLoadingScreen(screenName: String) {
        interactor.trackLoadingScreenView(screenName)
    }

    fun showError(message: String) {
        interactor.trackError(message)
    }

    fun onCancel() {
        interactor.resetData()
    }

    fun validateUserStatus(
        channel: String,
        flow: String,
    ) {
        viewModelScope.launch {
            // Loading is set inside the coroutine before the suspend call, so observers see it
            // while validateUser runs.
            setState(
                UserValidationWelcomeUiState(
                    userValidationResponse = LoadingState(true),
                ),
            )
            // The key from customer.buildCustomerKey() is sent as telefono, channel is sent as
            // tecnologia, and flow is sent as pass.
            val response = model.validateUser(
                telefono = customer.buildCustomerKey(),
                tecnologia = channel,
                pass = flow,
            )

            // This when has no else branch, and as an expression it must be exhaustive, so a new
            // response subtype will not compile until it is mapped here. Network failures keep
            // their code and message.
            val state = when (response) {
                is SuccessResponse -> {
                    UserValidationWelcomeUiState(
                        userValidationResponse = SuccessState(
                            response.body,
                        ),
                    )
                }

                is ApiError -> {
                    UserValidationWelcomeUiState(userValidationResponse = BusinessErrorResponse(response.error))
                }

                is ApiEmpty -> {
                    UserValidationWelcomeUiState(userValidationResponse = BasicEmptyResponse())
                }

                is NetworkErrorResponse -> {
                    UserValidationWelcomeUiState(userValidationResponse = ErrorResponse(response.errorCode, response.errorMessage))
                }
            }
            setState(state)
        }
    }

    fun doLoginInVU(
        userId: String,
        applicationVersion: String,
        userPhoneSpecification: UserPhoneSpecification,
        countryCode: String,
    ) {
        // Selfies are copied out of SDK storage before the login call so they can be put back
        // afterwards; these lists are refilled on every call.
        val capturedSelfies = storage.selfies.toList()
        // The snapshot is taken with toList before clear. If storage.selfies holds this same list
        // from an earlier call, clearing first would also empty the source.
        selfies.clear()
        selfies.addAll(capturedSelfies)
        analysisSelfies.clear()
        // analysisSelfies is copied straight from storage without a separate snapshot, and at the
        // end it is added back with addAll rather than assigned.
        analysisSelfies.addAll(storage.analysisSelfies)
        // Loading is set synchronously, before the coroutine starts, so the UI already sees it
        // when this call returns.
        UserValidationWelcomeUiState(
            vuLoginLiveData = OnboardingState.Loading,
        ).also(::setState)
        viewModelScope.launch {
            // runCatching turns an SDK onError, or a throw while the callback builds the response,
            // into onFailure. Each such failure becomes VuError with code 98 and the throwable's
            // message.
            runCatching {
                loginFaceService2(
                    userId = userId,
                    applicationVersion = applicationVersion,
                    userPhoneSpecification = userPhoneSpecification,
                    countryCode = countryCode,
                )
            }.onSuccess {
                // This result carries both success and failure outcomes, and handleErrorResponse
                // chooses the state from its code. A null result means neither the body nor the
                // error body could be read.
                val parsedError = it
                if (parsedError != null) {
                    handleErrorResponse(parsedError)
                } else {
                    UserValidationWelcomeUiState(
                        vuLoginLiveData = OnboardingState.VuError(98, "No se puede parsear el error body proveniente de VU"),
                    ).also(::setState)
                }
            }.onFailure {
                UserValidationWelcomeUiState(
                    vuLoginLiveData = OnboardingState.VuError(98, it.message),
                ).also(::setState)
            }
            // Restore the captured selfies in the SDK storage
            storage.selfies = selfies
            // This runs after either branch, once the state is set. The analysis copy is appended
            // to whatever storage now holds, while selfies above is assigned as this view model's
            // own list.
            storage.analysisSelfies.addAll(analysisSelfies)
        }
    }

    private suspend fun loginFaceService2(
        userId: String,
        applicationVersion: String,
        userPhoneSpecification: UserPhoneSpecification,
        countryCode: String,
    ): VuFaceErrorResponse? {
        // suspendCoroutine bridges the SDK callback: the coroutine resumes once, from either
        // onResult or onError.
        return suspendCoroutine { continuation ->
            val loginFaceCallback =
                object : LoginFaceCallback {
                    override fun onResult(response: Response<LoginFaceGenericResponse>) {
                        val genericResponse = response.body()
                        if (genericResponse != null) {
                            // resumeWith(runCatching) resumes with an exception if building the
                            // response fails, for example when toInt on the code throws. A null
                            // identical flag becomes false.
                            continuation.resumeWith(
                                runCatching {
                                    VuFaceErrorResponse(
                                        code = genericResponse.getCode().toInt(),
                                        message = genericResponse.getMessage(),
                                        faceLoginGuid = genericResponse.getFaceLoginGuid(),
                                        identical = genericResponse.getIdentical() ?: false,
                                    )
                                },
                            )
                        } else {
                            // Without a body, the error body text is parsed into
                            // VuFaceErrorResponse with Gson. A missing error body gives null text,
                            // for which Gson returns null, and a parse exception also resumes with
                            // null. The caller reports both cases as code 98.
                            try {
                                val parsedResponse = response.errorBody()?.string()
                                continuation.resume(Gson().fromJson(parsedResponse, VuFaceErrorResponse::class.java))
                            } catch (e: Exception) {
                                continuation.resume(null)
                            }
                        }
                    }

                    override fun onError(t: Throwable?) {
                        // A null throwable is replaced so that resumeWithException always receives
                        // a non-null cause.
                        continuation.resumeWithException(t ?: Throwable("Error desconocido"))
                    }
                }

            val sdk = VUOnboardingSDK.getInstance()
            // The SDK receives the current storage lists, not the copies held here.
            // customer.document and customer.gender are passed to identify the person.
            sdk.loginFaceService(
                storage.selfies,
                storage.analysisSelfies,
                userId,
                applicationVersion,
                userPhoneSpecification.operativeSystem,
                userPhoneSpecification.operativeSystemVersion,
                userPhoneSpecification.deviceManufacture,
                userPhoneSpecification.deviceName,
                countryCode,
                customer.document,
                customer.gender,
                loginFaceCallback,
            )
        }
    }

    // Maps the VU response code to the onboarding state shown to the user
    private fun handleErrorResponse(error: VuFaceErrorResponse) {
        // Worked cases: code 1002 with faceLoginGuid set and identical true gives VuSuccess(guid),
        // 1002 with identical false gives VuError, and 1002 without a guid sets vuLoginLiveData to
        // null. Codes 931, 1006, 2042 and 1003 map to VuReScanError, codes 11111, 11121 and 1001
        // map to VuUserDoesNotExistsError, and any other code becomes VuError.
        when (error.code) {
            931, 1006, 2042 ->
                UserValidationWelcomeUiState(
                    vuLoginLiveData = OnboardingState.VuReScanError(error.code),
                ).also(::setState)
            11111, 11121, 1001 ->
                UserValidationWelcomeUiState(
                    vuLoginLiveData = OnboardingState.VuUserDoesNotExistsError(error.code, error.message),
                ).also(::setState)
            1002 -> {
                val faceLoginGuid = error.faceLoginGuid
                if (faceLoginGuid != null) {
                    if (error.identical) {
                        UserValidationWelcomeUiState(
                            vuLoginLiveData = OnboardingState.VuSuccess(faceLoginGuid),
                        ).also(::setState)
                    } else {
                        UserValidationWelcomeUiState(
                            vuLoginLiveData = OnboardingState.VuError(error.code, error.message),
                        ).also(::setState)
                    }
                } else {
                    UserValidationWelcomeUiState(
                        vuLoginLiveData = null,
                    ).also(::setState)
                }
            }
            1003 ->
                UserValidationWelcomeUiState(
                    vuLoginLiveData = OnboardingState.VuReScanError(error.code),
                ).also(::setState)
            else ->
                UserValidationWelcomeUiState(
                    vuLoginLiveData = OnboardingState.VuError(error.code, error.message),
                ).also(::setState)
        }
    }
}
