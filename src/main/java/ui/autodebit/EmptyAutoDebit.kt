/*
 * Draws the empty state for automatic debits: a rounded, raised card holding an icon, a title and
 * a button that reports taps through addAutoDebitClick. The public composable sets the card's look
 * and passes its strings and callback to a private content function. That function lays the items
 * out centred in a column.
 */
package ui.autodebit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import commons.view.components.PrimaryButton
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Title and subtitle default to string resources read during composition, so callers may override
 * either text.
 */
@Composable
fun EmptyAutoDebit(
    title: String = stringResource(StringResourceIds.emptyAutoDebitTitle),
    subtitle: String = stringResource(StringResourceIds.emptyAutoDebitAction),
    addAutoDebitClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.Slate),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        ),
    ) {
        EmptyAutoDebitContent(title, subtitle, addAutoDebitClick)
    }

}

/**
 * The ColumnScope receiver means this can be called only inside a column scope, such as the card's
 * content.
 */
@Composable
private fun ColumnScope.EmptyAutoDebitContent(
    title: String,
    subtitle: String,
    addAutoDebitClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A fixed 64dp icon, set 8dp below the top of the card.
        Image(
            painter = painterResource(
                id = DrawableIds.emptyAutoDebitIcon
            ),
            contentDescription = "",
            modifier = Modifier.padding(top = 8.dp).size(64.dp)
        )

        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.titleStyle
        )

        // The subtitle parameter becomes the button's label; there is no separate subtitle text.
        PrimaryButton(
            modifier = Modifier.padding(top = 12.dp, bottom = 20.dp),
            text = subtitle
        ) {
            addAutoDebitClick()
        }

    }
}
