/*
 * Parcelable base holding a banner action's kind, title and icon type, which defaults to 0.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class BannerAction constructor(
  val type: VoiceType? = null,
  open val title: String,
  open val iconType: Int? = 0
) : Parcelable
