/*
 * Callback interface for a countdown: periodic ticks, then finish.
 */
package ar.com.zalvafen.login.utils

interface TimerStateListener {
    fun onFinish()

    fun <T> onTick(millisUntilFinished: Long, args: T?)
}
