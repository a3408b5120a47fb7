/*
 * Shows a modal white card, 95% of the window wide, with a centred title, an HTML-rendered
 * subtitle, up to two stacked buttons and an optional close icon at the top right. The Dialog's
 * own dismissal and the close icon both go to onDismissRequest. The buttons only call
 * onPrimaryAction and onSecondaryAction, so a caller that wants a button to close the dialog must
 * also drop it from composition in that callback. The show flags select padding and spacers so
 * that each layout has vertical space above the buttons and a margin at the bottom.
 */
package commons.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.AppColors
import ui.RechargeStrings
import commons.R

/**
 * Button labels default to shared string resources. The caller's modifier is applied to the Card,
 * not to the Dialog.
 */
@Composable
fun CardDialog(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    primaryText: String = stringResource(RechargeStrings.dialog_primary_button),
    secondaryText: String = stringResource(RechargeStrings.dialog_secondary_button),
    showPrimaryButton: Boolean = true,
    showSecondaryButton: Boolean = true,
    showCloseIcon: Boolean = false,
    onDismissRequest: () -> Unit,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {

    // Turning off usePlatformDefaultWidth removes the platform's fixed dialog width, so the Card's
    // fractional width is measured against the window.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The 95% width comes first in the chain, so the caller's modifier is added after it
        // rather than replacing it.
        Card(
            modifier = Modifier.fillMaxWidth(0.95f).then(modifier),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column {
                // When shown, this row takes the top of the card, and the title's top padding
                // below drops from 32dp to 0dp to make up for it.
                if (showCloseIcon) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The icon button goes through the same onDismissRequest as a back press
                        // or an outside tap, so the caller handles every kind of dismissal in one
                        // place.
                        IconButton(
                            onClick = { onDismissRequest() },
                            modifier = Modifier.padding(bottom = 12.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_baseline_close_24),
                                contentDescription = "Back",
                            )
                        }
                    }
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 32.dp,
                                top = if (showCloseIcon) 0.dp else 32.dp,
                                end = 32.dp,
                                bottom = 0.dp
                            ),
                        text = title,
                        fontSize = 20.sp,
                        color = AppColors.Indigo,
                        textAlign = TextAlign.Center,
                    )

                    // No onLinkClick is passed, so links in the subtitle are styled but a tap on
                    // one does nothing.
                    HTMLTextComponent(
                        text = subtitle,
                        style = TextStyle.Default.copy(
                            color = AppColors.Brass,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp,
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 32.dp,
                                top = 16.dp,
                                end = 32.dp,
                                bottom = 0.dp
                            ),
                    )

                    // With both buttons, the primary keeps an 8dp gap above the secondary. Alone,
                    // it takes the 24dp bottom margin itself.
                    if (showPrimaryButton) {
                        PrimaryButton(
                            text = primaryText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(
                                    Modifier.padding(
                                        if (showSecondaryButton) {
                                            // Both buttons are shown, so the secondary button
                                            // below supplies the 24dp bottom margin.
                                            PaddingValues(start = 48.dp, top = 16.dp, end = 48.dp, bottom = 8.dp)
                                        } else {
                                            PaddingValues(start = 48.dp, top = 16.dp, end = 48.dp, bottom = 24.dp)
                                        }
                                    )
                                ),
                            onClick = onPrimaryAction
                        )
                    } else {
                        // Without a primary button, a 32dp spacer takes the place of its top
                        // padding. If the secondary is also hidden, the card ends 32dp below the
                        // subtitle.
                        Spacer(modifier = Modifier.height(32.dp))
                    }

                    // The secondary button always has a 24dp bottom margin and no top padding. It
                    // relies on the primary's padding or on the spacer above it.
                    if (showSecondaryButton) {
                        // The lambda is built on each recomposition and reads onSecondaryAction at
                        // tap time.
                        BorderLessButton(
                            text = secondaryText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 48.dp,
                                    top = 0.dp,
                                    end = 48.dp,
                                    bottom = 24.dp,
                                ),
                            action = {
                                onSecondaryAction()
                            }
                        )
                    }
                }
            }
        }
    }
}
