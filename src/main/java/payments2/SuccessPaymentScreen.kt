/*
 * Renders the screen shown after a successful payment: an icon, a title and a subtitle, then a
 * card that summarizes the payment, then an optional warning. SuccessPaymentScreen builds the
 * first summary line from either the address or the line number, adds the amount and payment
 * method as a three-item bullet list, and shows the list in a flat coloured card. A warning whose
 * type is FAVORABLE_AMOUNT is drawn as a strip inside the card. Any other non-null warning is
 * drawn as an AlertBanner below the card, so a warning appears in at most one of the two places.
 */
package payments2

import payments.getAlertBannerStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.AlertBanner
import commons.view.components.BulletedText
import app.model.AlertBannerModel
import payments.AlertBannerStyle
import payments.UserPaymentData
import payments.formatWarningBannerSuccessPaymentScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography as Typography

/**
 * useLineNumber decides which identifier leads the summary, and userPaymentData supplies every
 * dynamic text on the screen.
 */
@Composable
fun SuccessPaymentScreen(
    modifier: Modifier = Modifier,
    useLineNumber: Boolean,
    userPaymentData: UserPaymentData
) {
    // When useLineNumber is false, only address is formatted (into paymentAddressSummary); when it
    // is true, only lineNumber is formatted (into paymentLineSummary).
    val leadTitle = if (!useLineNumber) {
        stringResource(
            StringResourceIds.paymentAddressSummary,
            userPaymentData.address
        )
    } else {
        stringResource(
            StringResourceIds.paymentLineSummary,
            userPaymentData.lineNumber
        )
    }
    // List order is the bullet order: identifier, then the formatted amount, then paymentMethod
    // shown as given, with no resource formatting.
    val bulletedStringList =
        listOf(
            leadTitle,
            stringResource(
                StringResourceIds.paymentAmountSummary,
                userPaymentData.formattedAmount
            ),
            userPaymentData.paymentMethod,
        )

    // White background and fillMaxSize are chained after the caller's modifier, so they extend it
    // rather than replace it.
    Column(
        modifier = modifier.background(Color.White).fillMaxSize()
    ) {
        // The header block centres its icon, title and subtitle horizontally inside 16dp padding.
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                modifier = Modifier
                    .padding(top = 16.dp),
                painter = painterResource(
                    id = DrawableIds.successPaymentIcon
                ),
                contentDescription = null
            )

            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                style = Typography.bodyLarge.copy(
                    color = AppColors.Indigo(),
                    fontSize = 22.sp,
                    lineHeight = 30.sp
                ),
                text = stringResource(StringResourceIds.successPaymentTitle)
            )

            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                style = Typography.bodyLarge.copy(
                    color = AppColors.Brass(),
                    lineHeight = 22.sp
                ),
                textAlign = TextAlign.Center,
                text = stringResource(StringResourceIds.successPaymentSubtitle)
            )
        }

        // Zero elevation and an 8dp corner radius make the card a flat tinted panel; its 8dp side
        // padding is narrower than the header's 16dp.
        Card(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 24.dp,
                    end = 8.dp
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.Kiwi()
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start

            ) {

                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        )
                ) {

                    BulletedText(
                        modifier = Modifier.padding(
                            vertical = 4.dp
                        ),
                        messages = bulletedStringList,
                        textStyle = Typography.bodyMedium.copy(
                            color = AppColors.Brass(),
                            fontSize = 14.sp,
                            lineHeight = 22.sp
                        ),
                        color = AppColors.Brass(),
                    )
                }

                // A null warning yields a null type, which does not equal FAVORABLE_AMOUNT, so the
                // strip appears only for a non-null warning of that exact type.
                if (userPaymentData.warning?.type == AlertBannerStyle.FAVORABLE_AMOUNT) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppColors.Coral())
                            .padding(
                                vertical = 4.dp
                            ),
                    ) {
                        // The notice formats amountToWarn into favorableAmountNotice, and orEmpty
                        // supplies text if the amount is null.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 8.dp,
                                    vertical = 4.dp
                                ),
                            style = TextStyle(fontSize = 12.sp),
                            text = stringResource(
                                StringResourceIds.favorableAmountNotice,
                                userPaymentData.warning?.amountToWarn.orEmpty()
                            )
                        )
                    }
                }
            }
        }

        // When the UserPaymentData.PaymentWarning.type is a FAVORABLE_AMOUNT we don't need to show the Alert Banner
        // since it is already on the Card
        if (userPaymentData.warning?.type != AlertBannerStyle.FAVORABLE_AMOUNT) {
            // let runs only for a non-null warning, so a screen without a warning shows neither
            // the strip nor a banner. The description comes from
            // formatWarningBannerSuccessPaymentScreen using the amount and type, and
            // getAlertBannerStyle maps the type to the banner style.
            userPaymentData.warning?.let {
                AlertBanner(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    alertModel = AlertBannerModel(
                        description = formatWarningBannerSuccessPaymentScreen(
                            amountToWarn = it.amountToWarn,
                            alertBannerStyle = it.type
                        ),
                        styleType = it.type.getAlertBannerStyle()
                    )
                )
            }
        }
    }
}
