package mapper

import com.zendalix.mobile.commons.api.model.Banner
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.BannerType

/**
 * A banner as a card shows it: title, message, its type and the actions it offers.
 */
data class BannerUiModel(
    val title: String?,
    val message: String,
    val type: BannerType,
    val actions: List<BannerAction>
)

fun Banner.toBannerUiModel() = BannerUiModel(
    title = title,
    message = description.message,
    type = type,
    actions = listOfNotNull(primaryAction, secondaryAction)
)
