package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * A missing or null "status" makes parsing fail, since the field is non-null.
 */
@i_2(generateAdapter = true)
data class EditionStatusResponse(@g_2(name = "status") val status: EditionStatus)
