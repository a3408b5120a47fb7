/*
 * Holds the minutes and seconds still left on one countdown.
 */
package ar.com.zalvafen.galnorix.view.model

data class CatitCountDownConfig(
    val minutesToFinish: Long,
    val secondsToFinish: Long
)
