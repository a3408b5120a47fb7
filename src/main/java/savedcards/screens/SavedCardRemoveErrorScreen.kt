/*
 * Renders a full-screen white error view for a failed card removal. An inner column stacks an
 * image, a bold centered title and a styled description, and one full-width primary button sits
 * below it. The caller's modifier is applied after the size and white background, and the button
 * only forwards taps to onClickButton, so the caller decides what happens next.
 */
package savedcards.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Pantalla de error al eliminar tarjeta
 */
@Composable
fun SavedCardRemoveErrorScreen(
    modifier: Modifier = Modifier,
    onClickButton: () -> Unit
) {
    // Because the caller's modifier is chained through then after background, any padding passed
    // in falls inside the white area instead of outside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .then(modifier)
    ) {
        // This column has no size modifier, so it wraps its content and the Center arrangement has
        // no free vertical space to distribute. Its children are centered against the widest one.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(DrawableIds.removeCardError),
                contentDescription = ""
            )

            // The two chained padding calls add up to 16dp on each side and 24dp above, which
            // separates the title from the image.
            Text(
                text = stringResource(StringResourceIds.removeCardErrorTitle),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                color = AppColors.Indigo,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The body style is copied so that only the font size and centering change while its
            // other attributes are kept. The padding of 24dp applies on every side.
            StyledText(
                text = stringResource(StringResourceIds.removeCardErrorDescription),
                modifier = Modifier
                    .padding(24.dp),
                style = AppTypography.typography.body.copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The vertical padding of 36dp adds space both above and below the button.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 36.dp),
            text = stringResource(StringResourceIds.removeCardErrorButton),
            onClick = { onClickButton() }
        )
    }
}
