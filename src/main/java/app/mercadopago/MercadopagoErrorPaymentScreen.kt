/*
 * Draws the failed-payment screen from top to bottom: an image, a bold title, a fixed explanatory
 * message and a full-width button that offers payment by card. The caller supplies the title text
 * and the button action, and the screen holds no state of its own. A null subtitle falls back to a
 * default title.
 */
package app.mercadopago

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import ui.theme.AppColors

@Composable
fun MercadopagoErrorPaymentScreen(
  modifier: Modifier = Modifier,
  subtitle: String?,
  onClickPayWithTC: () -> Unit,
) {
  // The default applies only when subtitle is null; any non-null string is shown as given.
  val descriptionTitle = subtitle ?: stringResource(StringResourceIds.errorPaymentDefaultTitle)
  // Padding is added to the caller's modifier, so the caller's own size and position settings are
  // kept.
  Column(
    modifier = modifier.padding(horizontal = 16.dp, vertical = 32.dp),
    verticalArrangement = Arrangement.spacedBy(24.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Image(painter = painterResource(DrawableIds.errorPaymentImage), contentDescription = "")
    Text(
      text = descriptionTitle,
      color = AppColors.TitleText,
      fontWeight = FontWeight.Bold,
      fontSize = 22.sp,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = 16.dp)
    )
    Text(
      text = stringResource(StringResourceIds.errorPaymentMessage),
      color = AppColors.Brass,
      fontWeight = FontWeight.Bold,
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = 16.dp)
    )

    // The button only forwards the click to onClickPayWithTC; it does no work itself.
    PrimaryButton(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 4.dp),
      text = stringResource(StringResourceIds.payWithTcButton)
    ) {
      onClickPayWithTC()
    }
  }
}
