/*
 * Requests an SMS one-time code for a mobile number behind a reCAPTCHA check and reports the
 * outcome as an Int status on smsLiveData. reCallOtpService launches a coroutine for the reCAPTCHA
 * action. Only when that yields a token does it launch a second coroutine that calls the OTP
 * service with the number, token and country code. Each listener callback maps its result to a
 * companion constant, and success also builds userRegistry. Callers should check
 * userRegistryIsInitialized before reading userRegistry, since the lateinit field stays unset
 * until an OTP success.
 */
package ar.com.zalvafen.login.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.login.analytics.iteractors.register.LoaderSpinnerScreenAnalyticsInteractor
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener
import ar.com.zalvafen.login.interfaces.RecaptchaCallback
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.models.RegistryMobileModel
import ar.com.zalvafen.login.view.model.UserRegistry
import kotlinx.coroutines.launch

class LoaderSpinnerSmsCodeViewModel(
    private val registryMobileModel: RegistryMobileModel,
    private val loaderSpinnerScreenAnalyticsInteractor: LoaderSpinnerScreenAnalyticsInteractor
) : ViewModel() {

    /**
     * The small values are statuses posted to smsLiveData. 401 and 400 are compared against codes
     * from the OTP service and are also posted as they are in some branches.
     */
    companion object {
        const val SMS_SUCCESS = 1
        const val TIMER_ERROR = 2
        const val SMS_ERROR_NUMBER = 3
        const val SMS_SUCCESS_BROADCAST_CODE = 4
        const val HTTP_ERROR = 6

        const val AUTH_ERROR = 401
        const val SMS_ERROR_FIVE_TIMES = 400
    }

    /**
     * Callbacks write with .value, which LiveData only allows on the main thread.
     */
    private val smsMutableLiveData = MutableLiveData<Int?>()
    val smsLiveData: LiveData<Int?>
        get() = smsMutableLiveData

    /**
     * Set only in onSucessResponse; reading it earlier throws, so guard with
     * userRegistryIsInitialized.
     */
    lateinit var userRegistry: UserRegistry

    fun trackScreen() {
        loaderSpinnerScreenAnalyticsInteractor.trackLoaderSpinnerScreen()
    }

    fun reCallOtpService(incomingUserName: String?, countryCode: String) {
        viewModelScope.launch {
            registryMobileModel.otpRecaptchaAction(object :
                RecaptchaClientErrorInterface {
                // Client-side reCAPTCHA errors go only to analytics and post no status.
                override fun onClientError(context: Context, exception: Exception) {
                    loaderSpinnerScreenAnalyticsInteractor.onReCaptchaClientError(
                        context,
                        exception
                    )
                }
            }, object : RecaptchaCallback {
                // An empty client and a reCAPTCHA failure both surface as AUTH_ERROR (401).
                override fun onEmptyClientFailure() {
                    smsMutableLiveData.value = AUTH_ERROR
                }

                override fun onFailureAction(exception: Exception) {
                    smsMutableLiveData.value = AUTH_ERROR
                }

                override fun onSuccessAction(token: String) {
                    // If incomingUserName is null, the token is dropped and smsLiveData gets no
                    // new value.
                    incomingUserName?.let { mobileNumber ->
                        viewModelScope.launch {
                            registryMobileModel.callOTPService(mobileNumber, token, countryCode,
                                object : OTPCallServiceListener {
                                    // A business code of 400 is posted unchanged, 401 becomes
                                    // SMS_ERROR_NUMBER (3), and any other code becomes HTTP_ERROR
                                    // (6).
                                    override fun onBusinessErrorResponse(businessErrorCode: Int) {
                                        when (businessErrorCode) {
                                            SMS_ERROR_FIVE_TIMES -> {
                                                smsMutableLiveData.value = SMS_ERROR_FIVE_TIMES
                                            }
                                            AUTH_ERROR -> {
                                                smsMutableLiveData.value = SMS_ERROR_NUMBER
                                            }
                                            else -> {
                                                smsMutableLiveData.value = HTTP_ERROR
                                            }
                                        }
                                    }

                                    // Here 401 passes through as AUTH_ERROR, while every other
                                    // code, such as 500, becomes HTTP_ERROR.
                                    override fun onErrorResponse(errorCode: Int) {
                                        if (errorCode == AUTH_ERROR) {
                                            smsMutableLiveData.value = AUTH_ERROR
                                        } else {
                                            smsMutableLiveData.value = HTTP_ERROR
                                        }
                                    }

                                    override fun onSucessResponse(tokenCheck: String) {
                                        // userRegistry keeps both the check token from the service
                                        // and the reCAPTCHA token, so it is complete before
                                        // observers see SMS_SUCCESS.
                                        userRegistry =
                                            UserRegistry(mobileNumber, tokenCheck, token)
                                        smsMutableLiveData.value = SMS_SUCCESS
                                    }
                                })
                        }
                    }
                }
            })
        }
    }

    fun userRegistryIsInitialized(): Boolean {
        return this::userRegistry.isInitialized
    }
}
