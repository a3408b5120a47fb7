/*
 * Renders one saved payment card as a list row: a header with the brand name and an optional
 * expired pill, then a line with the brand icon, the last-number text and a saved-type icon pushed
 * to the right edge. Tapping that icon branches on the card's saved types. Automatic-debit cards
 * open a persistent tooltip, and other cards toggle a confirmation dialog whose open flag lives in
 * saveable state. The dialog's buttons and dismissal report back through onClickDelete and
 * onClickCancel and then close it again, while the tooltip reports through onClickToolTip. Nothing
 * here removes the card itself; it only invokes the callbacks.
 */
package J9

import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedType
import app.card.CardTextFormatter
import app.creditcard.CreditCardBrands
import app.res.StringResourceIds
import ui.theme.AppColors
import app.util.AlignmentOffset
import commons.view.components.CardDialog
import commons.view.components.CustomPill
import designsystem.ArrowPosition
import designsystem.TooltipContent
import mapping.clickableWithoutEffect as noRippleClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ItemSavedCard(
    card: SavedCard,
    isLastSavedCard: Boolean,
    onClickDelete: (Boolean) -> Unit,
    onClickCancel: () -> Unit,
    onClickToolTip: (Boolean) -> Unit
) {

    // Dialog visibility is kept by rememberSaveable, so it survives configuration changes. It
    // starts closed and is flipped by the icon tap and by each dialog action.
    val openDialogCustom = rememberSaveable { mutableStateOf(false) }
    // Resolved once per composition and reused in both the header and the dialog title, so both
    // show the same brand name.
    val textCard = stringResource(CardTextFormatter.getBrandNameRes(card.brand))

    // isPersistent keeps the tooltip on screen until it is dismissed, so it closes through
    // onCloseClick rather than timing out on its own.
    val tooltipState = rememberTooltipState(
        initialIsVisible = false,
        isPersistent = true,
        mutatorMutex = MutatorMutex()
    )

    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
    ) {
        Row(modifier = Modifier.padding(top = 4.dp)) {
            Text(
                text = textCard,
                fontSize = 16.sp,
                color = AppColors.Noon,
                fontWeight = FontWeight.Bold,
            )
            // The pill is added only for expired cards; other cards show the brand name alone.
            if (card.isExpired) {
                CustomPill(
                    text = stringResource(StringResourceIds.myAccountCardsExpired),
                    tc = AppColors.Magenta,
                    bc = AppColors.Umber,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(CreditCardBrands.getIconRes(card.brand)),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(36.dp)
            )
            // card.number fills the format argument of the last-number string, and the same value
            // appears again in the dialog title.
            Text(
                text = stringResource(StringResourceIds.myAccountPaymentLastNumber, card.number),
                modifier = Modifier.padding(8.dp),
                fontSize = 16.sp,
                color = AppColors.CardNumberText,
                fontWeight = FontWeight.Bold
            )

            // The weighted spacer takes all leftover width, which pushes the saved-type icon to
            // the row's right edge after the brand icon and number text.
            Spacer(modifier = Modifier.weight(1f))

            // Anchored with centered alignment and zero offset. Its close button passes
            // tooltipState.isVisible to onClickToolTip, read before dismiss() runs, and then hides
            // the tooltip.
            TooltipBox(
                positionProvider =
                    AlignmentOffset(
                        alignment = Alignment.Center,
                        offset = IntOffset.Zero
                    ),
                tooltip = {
                    TooltipContent(
                        text = stringResource(StringResourceIds.tooltipAutomaticDebit) + "\n" +
                            stringResource(StringResourceIds.tooltipTextAutomaticDebit),
                        arrowPosition = ArrowPosition.Horizontal(Arrangement.Center),
                        onCloseClick = {
                            onClickToolTip(tooltipState.isVisible)
                            tooltipState.dismiss()
                        },
                    )
                },
                state = tooltipState
            ) {
                // The icon resource is chosen from the card's saved types, and the icon is also
                // the tap target for both the tooltip and the delete dialog.
                Image(
                    painter = painterResource(CardTextFormatter.getSavedTypeLabelRes(card.savedType)),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .noRippleClickable {
                            // Automatic-debit cards show the tooltip instead of the delete dialog
                            if (card.savedType.contains(SavedType.AUTOMATIC_DEBIT)) {
                                // show() is a suspend function, so it needs a coroutine.
                                // onClickToolTip receives the current dialog flag first, then the
                                // tooltip is shown on the main dispatcher.
                                CoroutineScope(Dispatchers.Main).launch {
                                    onClickToolTip(openDialogCustom.value)
                                    tooltipState.show()
                                }
                            } else {
                                // Toggling from the closed state opens the dialog on the next
                                // recomposition, and the dialog's own actions toggle it back to
                                // closed.
                                openDialogCustom.value =
                                    !openDialogCustom.value
                            }
                        }
                )
            }
        }
        // The divider is drawn only when the caller marks this card as the last saved card.
        if (isLastSavedCard) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 12.dp)
            )
        }

        // While the flag is true, onClickDelete(true) runs from composition, so it fires on every
        // recomposition of this block, not once per opening.
        if (openDialogCustom.value) {
            onClickDelete(true)
            // Dismissing or pressing the secondary button calls onClickCancel, and the primary
            // button calls onClickDelete(false). Each path then flips the flag, which closes the
            // dialog because these handlers only run while it is open.
            CardDialog(
                title = stringResource(StringResourceIds.cardsSavedCardDialogTitle, textCard, card.number),
                subtitle = stringResource(StringResourceIds.cardsSavedCardDialogBody),
                primaryText = stringResource(StringResourceIds.cardsSavedCardDialogAcceptButton),
                secondaryText = stringResource(StringResourceIds.savedPaymentsButtonCancel),
                showSecondaryButton = true,
                onDismissRequest = {
                    onClickCancel()
                    openDialogCustom.value = !openDialogCustom.value
                },
                onPrimaryAction = {
                    onClickDelete(false)
                    openDialogCustom.value = !openDialogCustom.value
                },
                onSecondaryAction = {
                    onClickCancel()
                    openDialogCustom.value = !openDialogCustom.value
                }
            )
        }
    }

}
