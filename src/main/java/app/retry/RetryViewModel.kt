/*
 * Runs a retry countdown and reports retry-screen events to analytics. startCountDown schedules
 * the injected CountDownController with this view model as its listener. Each tick publishes a
 * RetryInfo that carries the formatted seconds with the button disabled, and the finish callback
 * publishes one with the button enabled. To change the duration, call setRetryTime before
 * startCountDown.
 */
package app.retry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import errors.ApiError
import app.utils2.CountDownController
import app.utils2.TimerListener
import ar.com.zalvafen.galnorix.view.model.RetryInfo
import formatting.TimeFormatter
import analytics3.PostLoginAnalytics

class RetryViewModel(
    private val timer: CountDownController,
    private val analyticInteractor: PostLoginAnalytics
) : ViewModel(), TimerListener {

    private val _retryInfoLive = MutableLiveData<RetryInfo>()
    val retryInfo: LiveData<RetryInfo>
        get() = _retryInfoLive
    /**
     * The duration is stored in milliseconds and read when startCountDown schedules the timer.
     */
    private var retryTimeMillis = 11L

    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        // Only the seconds within the current minute are kept; for example, 65400 ms gives 65 s,
        // and 65 % 60 gives 5.
        val second = (millisUntilFinished / 1000 % 60)
        // LiveData.setValue must be called on the main thread, so the timer has to deliver its
        // callbacks there.
        _retryInfoLive.setValue(RetryInfo(TimeFormatter.format(second), false))
    }

    override fun onFinish() {
        _retryInfoLive.setValue(RetryInfo(buttonEnabled = true))
    }

    fun startCountDown() {
        // The arguments are the total duration, a 1000 ms tick interval, this listener and null
        // for the generic args passed back to onTick.
        timer.schedule(retryTimeMillis, 1000L, this, null)
        timer.start()
    }

    fun setRetryTime(seconds: Long) {
        retryTimeMillis = seconds * 1000
    }

    fun trackElement(element: String) {
        analyticInteractor.trackClick(element)
    }

    fun trackRetryView() {
        analyticInteractor.trackClose()
    }

    fun trackError(message: String?, error: ApiError) {
        // ApiError is flattened into its message, errorCode and title, and sent together with the
        // caller's own message.
        analyticInteractor.trackError(message, error.message, error.errorCode, error.title)
    }

    fun trackRetryClick() {
        analyticInteractor.trackPayBillClick()
    }

    fun trackRetryDismiss() {
        analyticInteractor.trackScreen()
    }
}
