/*
 * Call-type banner action carrying a title, an optional icon type and a callAction string, which
 * Moshi can read from JSON and which can travel through Android Parcels. writeToParcel and the
 * Parcel constructor must agree on field order: title, then an icon presence flag with an optional
 * int, then callAction.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CallBannerAction(@Json(name = "text") override val title: String, @Json(name = "icon_type") override val iconType: Int? = 0, val callAction: String) : BannerAction(type = VoiceType.CALL, title = title, iconType = iconType), Parcelable {
  /**
   * Reads fields in writeToParcel's order. A 0 flag yields a null iconType, and otherwise the next
   * int is the value. readString()!! throws if title or callAction comes back null.
   */
  constructor(parcel: Parcel) : this(parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString()!!)

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    // a leading flag marks whether the nullable icon type follows
    val iconType = iconType
    if (iconType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(iconType)
    }
    parcel.writeString(callAction)
  }

  companion object CREATOR : Parcelable.Creator<CallBannerAction> {
    override fun createFromParcel(parcel: Parcel): CallBannerAction {
      return CallBannerAction(parcel)
    }

    override fun newArray(size: Int): Array<CallBannerAction?> {
      return arrayOfNulls(size)
    }
  }
}
