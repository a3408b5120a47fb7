/*
 * Wraps Android's CountDownTimer behind IGenericCountDownTimer and forwards each tick, with a
 * caller-supplied argument, plus the finish event to a listener. Call attach before start, because
 * start does nothing while no timer exists. cancel stops the timer and drops the listener, so any
 * later callback is ignored.
 */
package ar.com.zalvafen.login.utils

import android.os.CountDownTimer

class GenericTimer : IGenericCountDownTimer {

    private var countDownTimer: CountDownTimer? = null
    private var listener: TimerStateListener? = null

    override fun <T : Any?> attach(totalTime: Long, interval: Long, listener: TimerStateListener, args:T) {
        this.listener = listener
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                this@GenericTimer.listener?.onTick(millisUntilFinished, args)
            }

            override fun onFinish() {
                this@GenericTimer.listener?.onFinish()
            }
        }
    }

    override fun cancel() {
        countDownTimer?.cancel()
        listener = null
    }

    override fun start() {
        countDownTimer?.start()
    }

    companion object {
        const val ONE_MINUTE_IN_SECONDS = 60
        const val ONE_SECOND_IN_MILLISECONDS = 1000
    }
}
