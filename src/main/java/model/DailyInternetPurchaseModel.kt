package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the purchase screen confirms: the product, its texts and the price a day. */
@Parcelize
data class DailyInternetPurchaseModel(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val amount: Double,
) : Parcelable
