/*
 * Callbacks a countdown delivers: each tick with its scheduled args, then finish.
 */
package app.utils2

interface TimerListener {
    fun onFinish()
    fun <T> onTick(millisUntilFinished: Long, args: T)
}
