/*
 * Contract for a countdown timer: configure it with attach, then start or cancel it.
 */
package ar.com.zalvafen.login.utils

interface IGenericCountDownTimer {
    fun <T> attach(totalTime: Long, interval: Long, listener: TimerStateListener, args:T)
    fun cancel()
    fun start()
}
