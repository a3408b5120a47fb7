/*
 * Carries the view-layer credit and promotion MoneyContent values across a Parcel, defaulting each
 * to MoneyContent() when not given.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class WalletBalanceContent(
    val credit: MoneyContent = MoneyContent(),
    val promotion: MoneyContent = MoneyContent()
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // MoneyContent is written inline, without a class marker, so createFromParcel must read it
        // back with MoneyContent.CREATOR in this same order.
        credit.writeToParcel(dest, flags)
        promotion.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<WalletBalanceContent> {
        override fun createFromParcel(parcel: Parcel): WalletBalanceContent {
            val creator = MoneyContent.CREATOR
            return WalletBalanceContent(creator.createFromParcel(parcel), creator.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<WalletBalanceContent?> {
            return arrayOfNulls(size)
        }
    }
}
