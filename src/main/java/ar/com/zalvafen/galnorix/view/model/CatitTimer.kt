/*
 * Timer presets; NEW_LINE_TIMER's 120000 total over 1000 interval gives 120 ticks.
 */
package ar.com.zalvafen.galnorix.view.model

enum class CatitTimer(val totalTime: Long, val interval: Long) {
    NEW_LINE_TIMER(120000, 1000)
}
