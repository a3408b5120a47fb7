/*
 * Plain promotion data: name and description are required, while the periods and applied dates may
 * be null.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.Duration
import java.util.Date

data class BasicPromotion(
    val name: String,
    val description: String,
    val timeline: Duration?,
    val duration: Duration?,
    val dateApplied: Date?,
    val dateEndApplied: Date?,
)
