/*
 * Holds UI state for the mobile registration screen as private MutableLiveData exposed as
 * read-only LiveData. It also runs a retry countdown, saves the new password and forwards
 * analytics events. startCountDown restarts the injected timer with this object as listener.
 * onTick then posts a disabled retry button with minutes and seconds left, and onFinish re-enables
 * it. saveNewPassword sends userRegistry to savePassService and posts the result as a
 * ViewModelResponse. Timer callbacks and setMobileNumber use postValue, so they may run on any
 * thread; the other setters and listeners use value and need the main thread.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.login.analytics.iteractors.register.MobileRegisterScreenAnalyticsInteractor
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener
import ar.com.zalvafen.login.models.RegistryMobileModel
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.models.RetryButtonInfo
import ar.com.zalvafen.login.utils.IGenericCountDownTimer
import ar.com.zalvafen.login.utils.TimerStateListener
import ar.com.zalvafen.login.view.model.UserRegistry
import formatting.TimeFormatter
import kotlinx.coroutines.launch

open class RegistryViewModel(
    private val timer: IGenericCountDownTimer,
    private val registryMobileModel: RegistryMobileModel,
    private val mobileRegisterScreenAnalyticsInteractor: MobileRegisterScreenAnalyticsInteractor
) : ViewModel(), TimerStateListener {

    companion object {
        /**
         * The countdown length in milliseconds: 150000 ms is 2 minutes 30 seconds.
         */
        const val TWO_AND_A_HALF_MINUTES = 150000L

        //int errorCodes
        const val SAVE_PASSWORD_SUCCESS = 1
    }

    private var retryButtonMutableLiveData = MutableLiveData<RetryButtonInfo>()
    private var registryViewConfigMutableLiveData = MutableLiveData<RegistryViewConfig>()
    private var mobileNumberMutableLiveData = MutableLiveData<String?>()
    private var tycCheckMutableLiveData = MutableLiveData<Boolean>()
    private var primaryButtonEnabledMutableLiveData = MutableLiveData<Boolean>()
    private val savePassMutableLiveData = MutableLiveData<ViewModelResponse>()

    /**
     * Starts as an empty UserRegistry. Callers replace or fill it before saveNewPassword, because
     * that object is what gets sent.
     */
    var userRegistry: UserRegistry = UserRegistry()

    val mobileNumberLiveData: LiveData<String?>
        get() = mobileNumberMutableLiveData
    val primaryButtonEnabledLiveData: LiveData<Boolean>
        get() = primaryButtonEnabledMutableLiveData
    val registryViewConfigLiveData: LiveData<RegistryViewConfig>
        get() = registryViewConfigMutableLiveData
    val retryButtonLiveData: LiveData<RetryButtonInfo>
        get() = retryButtonMutableLiveData
    val savePassLiveData: LiveData<ViewModelResponse>
        get() = savePassMutableLiveData
    val tycCheckLiveData: LiveData<Boolean>
        get() = tycCheckMutableLiveData

    /**
     * Runs when the countdown ends and posts an enabled retry button with no time fields set.
     */
    override fun onFinish() {
        retryButtonMutableLiveData.postValue(RetryButtonInfo(buttonEnabled = true))
    }

    /**
     * Splits the remaining milliseconds into minutes and seconds. For example, 150000 gives 150000
     * / 60000 % 60 = 2 and 150000 / 1000 % 60 = 30. 61500 gives 1 and 1, because the partial
     * second is truncated.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T?) {
        val second = millisUntilFinished / 1000 % 60
        val minute = millisUntilFinished / (60 * 1000) % 60

        retryButtonMutableLiveData.postValue(
            RetryButtonInfo(
                minutesLeft = TimeFormatter.format(minute),
                secondsLeft = TimeFormatter.format(second),
                buttonEnabled = false // updates data
            )
        )
    }

    fun saveNewPassword() {
        viewModelScope.launch {
            registryMobileModel.savePassService(userRegistry, object : KeychangeServiceListener {
                // errorCode may be null and is passed through unchanged with the message.
                override fun onErrorKeychange(errorCode: Int?, errorMessage: String) {
                    savePassMutableLiveData.value = ViewModelResponse(errorCode, errorMessage)
                }

                override fun onSuccesKeychange() {
                    savePassMutableLiveData.value = ViewModelResponse(SAVE_PASSWORD_SUCCESS)
                }
            })
        }
    }

    /**
     * Uses postValue, unlike the other setters, so it can be called off the main thread; the value
     * reaches observers asynchronously.
     */
    open fun setMobileNumber(mobileNumber: String) {
        mobileNumberMutableLiveData.postValue(mobileNumber)
    }

    fun setPrimaryButtonEnabled(enabled: Boolean) {
        primaryButtonEnabledMutableLiveData.value = enabled
    }

    fun setRegistryViewConfig(registryConfig: RegistryViewConfig) {
        registryViewConfigMutableLiveData.value = registryConfig
    }

    fun setTyCCheckEnabled(enabled: Boolean) {
        tycCheckMutableLiveData.value = enabled
    }

    fun setupInteractor(screenName: String, contextAccountId: String? = null) {
        mobileRegisterScreenAnalyticsInteractor.setupInteractor(screenName, contextAccountId)
    }

    /**
     * Cancelling first stops any previous run before a restart. A repeated call therefore begins
     * again at 150000 ms, with 1000 as the step that matches onTick's per-second display and no
     * extra args.
     */
    open fun startCountDown() {
        timer.cancel()
        timer.attach(TWO_AND_A_HALF_MINUTES, 1000, this, null)
        timer.start()
    }

    fun trackButton(elementName: String) {
        mobileRegisterScreenAnalyticsInteractor.trackRegisterUiInteraction(elementName)
    }

    fun trackCheckbox(action: String) {
        mobileRegisterScreenAnalyticsInteractor.trackCheckboxUiInteraction(action)
    }

    fun trackInvalidNumberError(errorMessage: String, errorCode: Int) {
        // The interactor takes the code twice and the message twice, so each value is passed in
        // both positions.
        mobileRegisterScreenAnalyticsInteractor.trackInvalidNumberError(errorCode, errorCode, errorMessage, errorMessage)
    }

    fun trackPopupHelpButton(elementName: String) {
        mobileRegisterScreenAnalyticsInteractor.trackReceiveCodeButton(elementName)
    }

    fun trackReceiveButton(elementName: String) {
        mobileRegisterScreenAnalyticsInteractor.trackReceiveCodeButton(elementName)
    }

    fun trackScreen() {
        mobileRegisterScreenAnalyticsInteractor.trackRegisterScreen()
    }
}
