/*
 * One countdown setting runs 120000 in steps of 1000, which gives 120 ticks.
 */
package ar.com.zalvafen.galnorix.view.model

enum class AlsalorTimer(val totalTime: Long, val interval: Long) {
    NEW_LINE_TIMER(120000, 1000),
}
