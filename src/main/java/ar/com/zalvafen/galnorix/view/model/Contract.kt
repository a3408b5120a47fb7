/*
 * Holds a contract's text fields, an optional drawable image and its TypeContract.
 */
package ar.com.zalvafen.galnorix.view.model

import android.graphics.drawable.Drawable

data class Contract(
    val service: String,
    val totalAmount: String,
    val userCaract: String,
    val contract: String,
    val image: Drawable?,
    val typeContract: TypeContract
)
