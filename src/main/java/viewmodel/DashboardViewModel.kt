/*
 * Base view model for the older dashboards. It holds shared flags and data in plain fields and
 * LiveData that subclasses fill, watches the default network, runs a retry countdown and logs
 * analytics events. The network callback is registered at construction and unregistered in
 * onCleared, where any running countdown is also cancelled. Every tracking method builds its
 * parameters as strings and passes them through track to Logger.logEvent.
 */
package viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.model.PostLogin
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.view.model.RetryInfo
import ar.com.zalvafen.galnorix.view.model.VoiceNotifications
import ar.com.zalvafen.galnorix.viewmodel.LineState
import core.Resource

/**
 * What the older XML dashboards share: the post-login data, the connection and line state, the
 * loading flag, the voices and line statuses, the retry countdown and the dashboard's events.
 * MobileDashboardViewModel and CopperViewModel load each dashboard's own data on top of it.
 */
open class DashboardViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    protected var postLogin: PostLogin = PostLogin()
    private var connectionError = false
    /**
     * Starts as ACTIVE, so wasLineSuspended is true only after setLineState(SUSPENDED).
     */
    private var lineState = LineState.ACTIVE
    protected var refreshDashboard = false
    protected var showOnboarding = false
    protected var voices = VoiceNotifications("", emptyList())

    protected val loading = MutableLiveData<Boolean>()
    protected val voiceNotificationsData = MutableLiveData<Resource<VoiceNotifications>>()
    protected val lineStatusData = MutableLiveData<Resource<List<LineStatus>>>()
    private val connectivity = MutableLiveData<Boolean>()
    private val retryButton = MutableLiveData<RetryInfo>()
    private var countDown: CountDownTimer? = null

    /**
     * Null when the system service is not a ConnectivityManager; then no callback is registered
     * and connectivity never gets a value.
     */
    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    /**
     * Network callbacks arrive off the main thread, so postValue is used rather than setting the
     * value directly.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = connectivity.postValue(true)
        override fun onLost(network: Network) = connectivity.postValue(false)
    }

    init {
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    fun postLoginData(): PostLogin = postLogin

    fun connectivityLiveData(): LiveData<Boolean> = connectivity

    fun setConnectionError(hasError: Boolean) {
        connectionError = hasError
    }

    fun hasConnectionError(): Boolean = connectionError

    fun setLineState(state: LineState) {
        lineState = state
    }

    fun wasLineSuspended(): Boolean = lineState == LineState.SUSPENDED

    fun loadingLiveData(): LiveData<Boolean> = loading

    fun shouldRefreshDashboard(): Boolean = refreshDashboard

    fun voiceNotificationsLiveData(): LiveData<Resource<VoiceNotifications>> = voiceNotificationsData

    fun voiceNotifications(): VoiceNotifications = voices

    fun lineStatusLiveData(): LiveData<Resource<List<LineStatus>>> = lineStatusData

    fun shouldShowOnboarding(): Boolean = showOnboarding

    fun getRetryButtonLiveData(): LiveData<RetryInfo> = retryButton

    /** Keeps the retry button off for RETRY_SECONDS, counting down the seconds left on it. */
    fun startCountDown() {
        // Cancelling the previous timer keeps two countdowns from writing to retryButton at the
        // same time.
        countDown?.cancel()
        // 30 seconds become 30000 ms, with a tick every 1000 ms.
        countDown = object : CountDownTimer(RETRY_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The seconds left are truncated: with 29400 ms remaining the label is "29". The
                // button stays disabled until onFinish enables it.
                retryButton.value = RetryInfo((millisUntilFinished / 1000).toString(), false)
            }

            override fun onFinish() {
                retryButton.value = RetryInfo(buttonEnabled = true)
            }
        }.start()
    }

    /**
     * The position is sent as text, since track only carries string values.
     */
    fun onPackCampaignClick(itemId: String, position: Int) =
        track("voice_pack_campaign", "item_id" to itemId, "position" to position.toString())

    fun trackScreen() = track("screen_view", "screen_name" to SCREEN_NAME)

    fun trackButtonClick(title: String, button: String) = track("button_click", "title" to title, "button" to button)

    fun trackCloseClick(title: String) = track("close_click", "title" to title)

    fun trackVoiceError(errorCode: String, message: String, description: String, statusCode: Int) =
        track("voice_error", "error_code" to errorCode, "message" to message, "description" to description,
            "status_code" to statusCode.toString())

    fun trackError(title: String, errorCode: String, serviceCode: String, description: String, statusCode: Int) =
        track("dashboard_error", "title" to title, "error_code" to errorCode, "service_code" to serviceCode,
            "description" to description, "status_code" to statusCode.toString())

    /**
     * Each pair becomes a string entry in the Bundle; if a key repeats, the last value wins.
     */
    protected fun track(event: String, vararg params: Pair<String, String>) {
        Logger.logEvent(event, Bundle().apply { params.forEach { (key, value) -> putString(key, value) } })
    }

    override fun onCleared() {
        countDown?.cancel()
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    private companion object {
        const val RETRY_SECONDS = 30
        const val SCREEN_NAME = "dashboard"
    }
}
