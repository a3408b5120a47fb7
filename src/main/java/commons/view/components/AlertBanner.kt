/*
 * Draws an alert card from an AlertBannerModel. The model's styleType supplies the background,
 * border, text colour and icon. The title, HTML description, bulleted list and action buttons are
 * each drawn only when the model has them, stacked in a Column beside the icon. Taps on
 * description links or list text all go to onClick, while buttons report their own BannerAction
 * through onActionClick. The two private button composables share brass text styling, and the
 * primary one is filled with whatever colour it is given.
 */
package commons.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AlertBannerModel
import com.zendalix.mobile.commons.api.model.BannerAction
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    alertModel: AlertBannerModel,
    elevation: Dp = 1.dp,
    onClick: () -> Unit = {},
    onActionClick: (BannerAction) -> Unit = { _ -> },
) {
    // Full width is applied first and the caller's modifier is chained after it, so the caller
    // adds to the card's modifiers rather than replacing them. Background and border both come
    // from the same styleType, so they always match.
    Card(
        modifier = Modifier.fillMaxWidth().then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = alertModel.styleType.backgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = elevation,
        ),
        border = BorderStroke(1.dp, alertModel.styleType.borderColor)
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        ) {
            // The icon is a drawable resource id held by the style type, so each style brings its
            // own icon.
            val icon = alertModel.styleType.icon
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
            )

            // The start padding keeps the text 8dp clear of the icon. The Column takes the rest of
            // the row's width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
            ) {

                // Title
                alertModel.title?.let {
                    // The bottom padding of 6dp separates the title from whatever part is drawn
                    // below it.
                    Text(
                        text = it,
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp, bottom = 6.dp),
                        style = AppTypography.typography.headlineStyle
                            .copy(
                                color = alertModel.styleType.textColor,
                                fontWeight = FontWeight.Bold,
                            ),

                        )
                }

                // Description
                alertModel.description?.let {
                    // Description text goes through HTMLTextComponent and is capped at 4 lines.
                    // Link spans get the brass2 underline style. Every link tap calls the same
                    // onClick with no argument, so the caller cannot tell which link was pressed.
                    HTMLTextComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        style = AppTypography.typography.bodyStyle
                            .copy(
                                color = alertModel.styleType.textColor,
                                fontSize = 14.sp,
                                lineHeight = 22.sp
                            ),
                        maxLines = 4,
                        spanStyle = SpanStyle(
                            color = AppColors.brass2,
                            textDecoration = TextDecoration.Underline
                        ),
                        text = it,
                        onLinkClick = { onClick() }
                    )
                }

                // Bulleted list
                alertModel.bulletedStringList?.let {
                    // The list uses the same body style as the description, so the two read alike.
                    // A tap on any item also just calls onClick.
                    BulletedText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        messages = it,
                        textStyle = AppTypography.typography.bodyStyle
                            .copy(
                                color = alertModel.styleType.textColor,
                                fontSize = 14.sp,
                                lineHeight = 22.sp
                            ),
                        onTextClick = { onClick() },
                        bulletSpacing = 2.dp,
                    )
                }

                // Actions
                if (alertModel.primaryAction != null || alertModel.secondaryAction != null) {
                    // The row exists only when at least one action is set, so a banner with no
                    // actions gets no extra 8dp gap at the bottom.
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The actions are copied into locals so the null checks below smart-cast
                        // them to non-null for title access and the click lambdas.
                        val secondaryAction = alertModel.secondaryAction
                        val primaryAction = alertModel.primaryAction
                        // The order of the branches matters. The both-present case must come
                        // first, or a single-action branch would match and drop one button. With
                        // secondary "Dismiss" and primary "Retry", the row shows the text button
                        // Dismiss and then the outlined Retry. With only "Dismiss", it is drawn in
                        // the outlined primary style, so a lone action always looks like a primary
                        // button.
                        when {
                            secondaryAction != null && primaryAction != null -> {
                                AlertBannerSecondaryButton(secondaryAction.title) {
                                    onActionClick(secondaryAction)
                                }
                                AlertBannerPrimaryButton(primaryAction.title, alertModel.styleType.backgroundColor) {
                                    onActionClick(primaryAction)
                                }
                            }
                            secondaryAction != null -> {
                                AlertBannerPrimaryButton(secondaryAction.title, alertModel.styleType.backgroundColor) {
                                    onActionClick(secondaryAction)
                                }
                            }
                            primaryAction != null -> {
                                AlertBannerPrimaryButton(primaryAction.title, alertModel.styleType.backgroundColor) {
                                    onActionClick(primaryAction)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * An outlined button 40dp tall with a 1dp brass border. It is filled with the caller's colour,
 * which AlertBanner sets to the banner background.
 */
@Composable
private fun AlertBannerPrimaryButton(text: String, color: Color, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .height(40.dp),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, AppColors.Brass),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = color),
    ) {
        Text(
            text = text,
            color = AppColors.Brass,
            style = AppTypography.typography.buttonStyle.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

/**
 * A borderless text button. Its 8dp end padding is the gap before the primary button when both
 * actions are shown.
 */
@Composable
private fun AlertBannerSecondaryButton(text: String, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        shape = RoundedCornerShape(4.dp),
        modifier = Modifier
            .height(48.dp)
            .padding(end = 8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            text,
            color = AppColors.Brass,
            style = AppTypography.typography.buttonStyle.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}
