/*
 * Runs a two-second countdown through the injected timer and reports its end by posting true to
 * finishTimerLiveData, which observers can use to move on. It also forwards a screen-view event
 * for the registry success broadcast to analytics.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.iteractors.register.BroadcastSuccessRegistryAnalyticsInteractor
import ar.com.zalvafen.login.utils.IGenericCountDownTimer
import ar.com.zalvafen.login.utils.TimerStateListener

class BroadcastSuccessRegistryViewModel(
    private val timer: IGenericCountDownTimer,
    private val broadcastSuccessRegistryAnalyticsInteractor: BroadcastSuccessRegistryAnalyticsInteractor
) : ViewModel(), TimerStateListener {

    companion object {
        const val TWO_SECONDS_IN_MILLISECONDS = 2000L
    }

    private val finishTimerMutableLiveData = MutableLiveData<Boolean>()
    val finishTimerLiveData: LiveData<Boolean>
        get() = finishTimerMutableLiveData

    /**
     * Ticks are ignored; only the end of the countdown is reported.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T?) = Unit

    /**
     * postValue allows the timer to finish off the main thread; observers still receive true on
     * the main thread.
     */
    override fun onFinish() = finishTimerMutableLiveData.postValue(true)

    /**
     * Configures the timer for 2000 ms with one-second ticks, this view model as listener and no
     * extra argument, then starts it.
     */
    fun startCountDown() {
        timer.attach(
            totalTime = TWO_SECONDS_IN_MILLISECONDS,
            interval = 1000,
            listener = this,
            null
        )
        timer.start()
    }

    fun trackScreen() =
        broadcastSuccessRegistryAnalyticsInteractor.trackBroadcastSuccessScreen()
}
