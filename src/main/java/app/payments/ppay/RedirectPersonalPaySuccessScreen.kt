/*
 * Renders the Personal Pay result screen from one PaymentPreferences value. It shows a close icon,
 * a status image and heading chosen by payment state, a subtitle, and a card listing the service
 * identifier, the formatted amount and an info line. It then compares the paid amount with the
 * original debt. Paying more than the debt adds a highlighted overpayment line inside the card.
 * Paying less fills bannerText inside the card and shows a warning AlertBanner below it. The
 * tracking callback receives false for the overpayment line and true for the warning banner, and
 * neither fires when the two amounts are equal.
 */
package app.payments.ppay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import com.zendalix.mobile.commons.api.model.ServiceType
import androidx.compose.material3.Text as ParagraphText
import app.format.money.MoneyFormatter
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.AlertBanner
import java.math.BigDecimal
import androidx.compose.foundation.layout.wrapContentSize
import payments2.PaymentPreferences as PersonalPayResponse
import resources.R
import ui.theme.AppColors.BodyText as BodyTextColor
import ui.theme.AppColors.CardBackground as CardBackgroundColor
import ui.theme.Mist as HighlightBackgroundColor
import ui.theme.AppColors.IconTint
import ui.theme.AppColors.TitleText as TitleTextColor
import ui.theme.AppTypography as appTypography

/**
 * Forwards every argument unchanged to PersonalPayPaymentSuccessScreen, passing
 * personalPayResponse as its contentView.
 */
@Composable
internal fun RedirectPersonalPaySuccessStartScreen(
  modifier: Modifier = Modifier,
  personalPayResponse: PersonalPayResponse,
  closeAction: () -> Unit,
  trackBannerImpressionAction: (Boolean) -> Unit
) = PersonalPayPaymentSuccessScreen(modifier, personalPayResponse, closeAction, trackBannerImpressionAction)

@Composable
fun PersonalPayPaymentSuccessScreen(
  modifier: Modifier = Modifier,
  contentView: PersonalPayResponse,
  closeAction: () -> Unit,
  trackBannerImpressionAction: (Boolean) -> Unit,
) {
  // Every service type other than MOBILE gets the account wording, and both strings take serviceId
  // as their argument.
  val title = if (contentView.serviceType != ServiceType.MOBILE) {
    stringResource(R.string.ppay_success_title_account, contentView.serviceId)
  } else {
    stringResource(R.string.ppay_success_title_phone, contentView.serviceId)
  }


  // The order of this list is the order of the lines in the card, and this title is the identifier
  // line, not the status heading declared later inside the Column.
  val paymentRows = listOf(
    title,
    stringResource(R.string.ppay_success_amount, contentView.amountToPay.toReadableCurrencyRepresentation()),
    stringResource(R.string.ppay_success_info_row)
  )

  // The fixed 16.dp side padding is applied before the caller's modifier, so anything the caller
  // adds sits inside that padding.
  Column(
    modifier = Modifier
      .padding(horizontal = 16.dp)
      .then(modifier),
    verticalArrangement = Arrangement.spacedBy(24.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.End,
    ) {

      // Because clickable comes after the paddings, only the icon itself responds to taps, not the
      // padded margin around it.
      val buttonModifier = Modifier.padding(horizontal = 8.dp)
        .padding(top = 16.dp)
        .wrapContentSize()
        .clickable { closeAction() }

      Icon(
        modifier = buttonModifier,
        painter = painterResource(R.drawable.ic_close),
        contentDescription = String(),
        tint = IconTint
      )
    }

    // Any state other than SUCCESS falls back to the unconfirmed image, and the heading below uses
    // the same split.
    val drawableRes = when (contentView.paymentState) {
      PaymentStatus.SUCCESS -> {
        R.drawable.img_payment_success
      }

      else -> {
        R.drawable.img_payment_unconfirmed
      }
    }

    Image(
      modifier = Modifier.padding(top = 40.dp),
      painter = painterResource(drawableRes),
      contentDescription = null
    )
    // This shadows the identifier title above, which has already been captured in paymentRows, so
    // the card still shows the identifier line.
    val title = when (contentView.paymentState) {
      PaymentStatus.SUCCESS -> stringResource(R.string.ppay_success_status_title)
      else -> stringResource(R.string.ppay_unconfirmed_status_title)
    }

    Text(
      text = title,
      style = appTypography.titleStyle.copy(
        color = TitleTextColor,
        fontSize = 22.sp,
        fontWeight = FontWeight.Normal
      )
    )

    Text(
      text = stringResource(R.string.ppay_success_subtitle),
      textAlign = TextAlign.Center,
      style = appTypography.bodyStyle.copy(color = BodyTextColor)
    )

    // Filled in while the card content composes and shown below the card.
    var bannerText: String? = null

    Card(
      modifier = Modifier.fillMaxWidth(),
      shape = RoundedCornerShape(8.dp),
      colors = CardDefaults.cardColors(
        containerColor = CardBackgroundColor
      ),
      elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
      content = {
        Column(
          modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 4.dp
          )
        ) {
          // One line per row: identifier, amount, then the info line.
          paymentRows.forEach { row ->
            ParagraphText(
              text = row,
              modifier = Modifier.padding(vertical = 4.dp),
              style = appTypography.paragraphStyle.copy(
                color = BodyTextColor,
                fontSize = 14.sp,
                lineHeight = 22.sp
              )
            )
          }
        }

        if (contentView.originalDebt < contentView.amountToPay) {
          // Reached when amountToPay exceeds originalDebt, compared through compareTo so scale is
          // ignored; a debt of 100.00 and a payment of 120.5 show the difference 20.50 formatted
          // as money.
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .background(HighlightBackgroundColor)
              .padding(vertical = 4.dp)
          ) {
            Text(
              text = stringResource(
                R.string.ppay_overpayment_message,
                contentView.amountToPay.subtract(contentView.originalDebt).toReadableCurrencyRepresentation()
              ),
              modifier = Modifier
                .fillMaxWidth()
                .padding(
                  horizontal = 8.dp,
                  vertical = 4.dp
                ),
              style = TextStyle(fontSize = 12.sp)
            )
          }
          // Runs during composition each time this branch composes, reporting false because the
          // overpayment line is not the warning banner.
          trackBannerImpressionAction(false)
        } else if (contentView.originalDebt > contentView.amountToPay) {
          // Reached when originalDebt exceeds amountToPay, for example a debt of 100 and a payment
          // of 80 store a warning about the remaining 20. Equal amounts leave bannerText null and
          // show neither note.
          bannerText = stringResource(
            R.string.ppay_remaining_balance_warning,
            contentView.originalDebt.subtract(contentView.amountToPay).toReadableCurrencyRepresentation()
          )
        }
      }
    )

    // The banner and the true impression report appear only when the card content assigned
    // bannerText during this same composition pass.
    bannerText?.let {
      AlertBanner(alertModel = AlertBannerModel(description = it, styleType = AlertStyle.WARNING))
      trackBannerImpressionAction(true)
    }
  }
}

/** The amount as the app shows money, e.g. "$ 1.234,50". */
private fun BigDecimal.toReadableCurrencyRepresentation(): String = MoneyFormatter.toMoney(this).formatted
