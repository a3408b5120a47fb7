/*
 * Maps a banner's type onto an alert style, then stacks one text button for each action under the
 * alert, and each button passes its action back to the caller.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.model.AlertBannerModel
import app.model.AlertStyle
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.BannerType
import commons.view.components.AlertBanner
import mapper.BannerUiModel

/**
 * A banner card in the style of its type, with a button for each of its actions.
 */
@Composable
fun BannerCard(model: BannerUiModel, onActionClick: (BannerAction) -> Unit) {
    Column {
        AlertBanner(
            alertModel = AlertBannerModel(
                title = model.title,
                description = model.message,
                styleType = when (model.type) {
                    // Only three types get their own style: DANGER maps to ERROR, and any other
                    // value falls back to INFORMATIVE.
                    BannerType.SUCCESS -> AlertStyle.SUCCESS
                    BannerType.WARNING -> AlertStyle.WARNING
                    BannerType.DANGER -> AlertStyle.ERROR
                    else -> AlertStyle.INFORMATIVE
                }
            )
        )
        // An empty action list leaves just the alert, with no buttons.
        model.actions.forEach { action ->
            TextButton(onClick = { onActionClick(action) }) { Text(action.title) }
        }
    }
}
