/*
 * Contract for a countdown: schedule it, then start it, and optionally cancel it.
 */
package app.utils2

interface CountDownController {
    fun <T> schedule(
        millisInFuture: Long,
        countDownInterval: Long,
        listener: TimerListener,
        args: T,
    )
    fun cancel()
    fun start()
}
