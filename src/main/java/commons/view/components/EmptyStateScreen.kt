/*
 * Draws a padded, elevated card with a centered column holding an icon, a bold title and an
 * optional button, all taken from resource ids.
 */
package commons.view.components

import androidx.compose.foundation.Image
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import commons.view.components.StyledText as AppText
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.Colors
import ui.RechargeStrings

/**
 * With no arguments the icon and title fall back to the ui.Colors and RechargeStrings defaults,
 * and both button parameters default to null.
 */
@Composable
fun EmptyStateScreen(
    modifier: Modifier = Modifier,
    iconRes: Int = ui.Colors.emptyStateIcon,
    titleRes: Int = RechargeStrings.emptyStateTitle,
    buttonTextRes: Int? = null,
    onButtonClick: (() -> Unit)? = null
) {
    // The caller's modifier is chained after the card's 16dp bottom and side padding, so anything
    // it adds applies inside that outer margin.
    Card(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp)
            .then(modifier),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.Slate),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 20.dp).padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The empty content description gives the icon no spoken label.
            Image(
                painter = painterResource(iconRes),
                contentDescription = ""
            )
            // An 18dp top gap separates the title from the icon.
            AppText(
                modifier = Modifier.padding(top = 18.dp),
                style = AppTypography.subtitle.copy(color = AppColors.Bronze, fontWeight = FontWeight.Bold),
                text = stringResource(titleRes)
            )
            // The button is shown only when both its text and its click handler are given
            if (buttonTextRes != null && onButtonClick != null)
            // The lambda can call onButtonClick directly because the check above has already ruled
            // out null.
            PrimaryButton(
                modifier = Modifier.padding(top = 20.dp),
                text = stringResource(buttonTextRes),
                onClick = { onButtonClick() }

            )
        }
    }
}
