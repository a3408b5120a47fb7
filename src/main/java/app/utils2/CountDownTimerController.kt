/*
 * Implements the countdown contract on Android's CountDownTimer. schedule only builds the timer,
 * so start must follow it. cancel stops the timer and also drops the listener.
 */
package app.utils2

import android.os.CountDownTimer

class CountDownTimerController : CountDownController {

    private var countDownTimer: CountDownTimer? = null
    private var listener: TimerListener? = null

    /**
     * Reads the listener through the controller on each callback, so once cancel clears it, any
     * late tick or finish is ignored.
     */
    private class Ticker(
        millisInFuture: Long,
        countDownInterval: Long,
        private val controller: CountDownTimerController,
        private val args: Any?,
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            controller.listener?.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            controller.listener?.onTick(millisUntilFinished, args)
        }
    }

    override fun <T> schedule(
        millisInFuture: Long,
        countDownInterval: Long,
        listener: TimerListener,
        args: T,
    ) {
        this.listener = listener
        countDownTimer = Ticker(millisInFuture, countDownInterval, this, args)
    }

    override fun cancel() {
        countDownTimer?.cancel()
        listener = null
    }

    override fun start() {
        countDownTimer?.start()
    }
}
