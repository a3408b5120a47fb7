/*
 * Holds a composable lambda that draws the content for a wrong-DNS error. It shows a title, a
 * message set off by dividers, an action label, and two bulleted instruction lists separated by a
 * label. The lambda takes no parameters and reads only string resources and theme colours and
 * styles, so what it draws depends only on those resources. It has no scrolling or fixed size of
 * its own; the caller's layout decides both, and the caller must invoke it from a composable
 * context.
 */
package app.view.error2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography

internal object WrongDnsScreenComposables {

    /**
     * This is a var on a singleton, so any reassignment changes what every later invocation
     * renders, in every place that uses it.
     */
    var wrongDnsScreenLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp
                )
        ) {
            // The title starts from the Shaded style, with only the colour and weight overridden.
            Text(
                modifier = Modifier
                    .padding(
                        top = 12.dp,
                    ),
                text = stringResource(R.string.error_wrong_dns_title),
                style = AppTypography.Shaded.copy(
                    color = AppColors.Indigo(),
                    fontWeight = FontWeight.SemiBold
                )
            )
            // This divider and the one below use the same 8dp side insets and frame the message
            // above and below.
            Divider(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 12.dp,
                        end = 8.dp
                    )
            )
            // No style is given, so this text uses the ambient text style, with only the colour
            // set. fillMaxWidth lets the message wrap across the full padded width.
            Text(
                modifier = Modifier
                    .padding(
                        top = 16.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(R.string.error_wrong_dns_message),
                color = AppColors.Brass()
            )
            Divider(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 12.dp,
                        end = 8.dp
                    )
            )

            // A fixed 24dp gap separates the explanation from the instructions that follow.
            Spacer(
                modifier = Modifier.height(24.dp)
            )

            // The explicit `color` argument takes precedence over any colour inside the style, so
            // Indigo wins even if the copied style carries another colour.
            Text(
                text = stringResource(R.string.error_wrong_dns_action_label),
                color = AppColors.Indigo(),
                style = AppTypography.getIndigoBoldStyle().copy(
                    fontWeight = FontWeight.SemiBold
                )
            )

            Column(
                modifier = Modifier
                    .padding(
                        top = 8.dp
                    )
            ) {
                // No textStyle is passed, so this first list uses BulletedText's default styling.
                // Only the spacing next to the bullets is set.
                BulletedText(
                    messages = listOf(
                        stringResource(R.string.error_wrong_dns_action_android),
                        stringResource(R.string.error_wrong_dns_action_ios)
                    ),
                    bulletSpacing = 3.dp,
                )
            }

            // This label introduces the second list and uses the same Brass colour as the message
            // text.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = stringResource(R.string.error_wrong_dns_action_dns_label),
                color = AppColors.Brass()
            )

            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
            ) {
                // Unlike the first list, this one overrides the text style with Brass and a 22sp
                // line height, matching the message style on the ad-blocker screen.
                BulletedText(
                    messages = listOf(
                        stringResource(R.string.error_wrong_dns_action_1),
                        stringResource(R.string.error_wrong_dns_action_2)
                    ),
                    textStyle = AppTypography.getSlateGreyRegularStyle().copy(
                        color = AppColors.Brass(),
                        lineHeight = 22.sp
                    ),
                    bulletSpacing = 3.dp,
                )
            }
            // A trailing 16dp space keeps the last bullet away from whatever the caller places
            // below.
            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }
    }
}
