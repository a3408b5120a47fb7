/*
 * Builds the intro screen for email code validation: a title above a card that shows an icon, a
 * heading, bullet lines and a send-code button. OtpEmailValidationIntroScreen resolves the string
 * resources, inserting selectedEmail into the first bullet, and hands them to InformationCard,
 * which only lays them out. The one user action, tapping the button, leaves through
 * onSendCodeClick, which the screen passes straight through from its caller.
 */
package app.otp.email

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.PrimaryButton
import commons.view.components.BulletedText
import ui.components.TitleText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Stateless: every shown value comes from its parameters, except the button label, which it reads
 * from a fixed resource.
 */
@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    bulletedStringList: List<String>,
    onSendCodeClick: (String) -> Unit
) {
    // The caller's modifier is applied first, so anything it adds comes before the full width and
    // the 16dp top gap.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.Slate),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it; the start padding shifts it slightly right of centre.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp)
            )
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 22.dp, end = 8.dp),
                color = AppColors.Indigo,
                style = AppTypography.title.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 26.sp
                )
            )

            // Each list entry becomes one bullet, in list order; an empty list shows no bullets.
            BulletedText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                messages = bulletedStringList,
                textStyle = AppTypography.body.copy(
                    color = AppColors.Graphite,
                    textAlign = TextAlign.Start
                )
            )

            // Resolved once so the same text serves as both the button label and the callback
            // argument.
            val email = stringResource(id = R.string.otp_email_validation_send_code)

            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 24.dp),
                text = email
            ) {
                // The callback receives this label text, not selectedEmail; a caller that needs
                // the address must capture it itself.
                onSendCodeClick(email)
            }
        }
    }
}

@Composable
fun OtpEmailValidationIntroScreen(
    modifier: Modifier = Modifier,
    selectedEmail: String,
    onSendCodeClick: (String) -> Unit
) {

    // The caller's modifier comes before the 16dp padding, so the padding sits inside any size or
    // background it sets.
    Column(modifier = modifier.padding(16.dp)) {
        TitleText(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = R.string.otp_email_validation_intro_title)
        )

        InformationCard(
            iconRes = R.drawable.ic_email_validation,
            titleRes = R.string.otp_email_validation_card_title,
            bulletedStringList = listOf(
                stringResource(
                    id = R.string.otp_email_validation_code_sent_to, selectedEmail
                ),
                stringResource(
                    id = R.string.otp_email_validation_check_inbox
                )
            ),
            onSendCodeClick = onSendCodeClick
        )
    }
}
