/*
 * Carries two optional Money amounts, both null by default, that can be parcelled between Android
 * components and read from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DebtInfoModal constructor(
    val remainingDebt: Money? = null,
    val netCreditToRecharge: Money? = null,
) : Parcelable
