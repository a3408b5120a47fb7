package ar.com.zalvafen.galnorix.api.model

import tk.g_2

/**
 * The JSON names equal the constant names, so renaming a constant needs its annotation kept.
 */
enum class EditionStatus {
    @g_2(name = "SUCCESS")
    SUCCESS,
    @g_2(name = "PENDING")
    PENDING,
    @g_2(name = "ERROR")
    ERROR
}
