package ar.com.zalvafen.galnorix.api.model

import tk.g_2

/**
 * UNKNOWN has no JSON name, so it is written under its constant name and only matches that exact
 * text when read.
 */
enum class DurationQuoteType {
    @g_2(name = "day")
    DAY,
    @g_2(name = "bill_cycle")
    BILL_CYCLE,
    @g_2(name = "hs")
    HS,
    UNKNOWN
}
