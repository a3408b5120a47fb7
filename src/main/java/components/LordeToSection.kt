package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendalix.mobile.commons.view.model.LordeTo
import commons.view.components.ContactSelectorComponent

/** The operator's contact channels: a tap on a social network opens it, a tap on a number dials it. */
@Composable
fun LordeToSection(
    modifier: Modifier = Modifier,
    title: String,
    lordeTo: LordeTo,
    openUrl: (String, String) -> Unit,
    dialNumber: (String, String) -> Unit,
) = ContactSelectorComponent(
    modifier = modifier,
    title = title,
    lordeTo = lordeTo,
    onSocialNetworkClick = openUrl,
    onContactNumberClick = dialNumber,
)
