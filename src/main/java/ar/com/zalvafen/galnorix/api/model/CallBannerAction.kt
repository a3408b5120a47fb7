package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.Parcelize

/** A banner's action that calls a number: its text, its icon's type and the number it dials. */
@Parcelize
class CallBannerAction(
    override val title: String,
    override val iconType: Int? = 0,
    val callAction: String,
) : BannerAction(type = VoiceType.CALL, title = title, iconType = iconType)
