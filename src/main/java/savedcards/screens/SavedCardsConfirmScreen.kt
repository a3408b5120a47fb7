/*
 * Shows the confirmation step for removing a saved card and reports the outcome to the caller.
 * SavedCardsConfirmScreen reads the UiState it is given and decides between asking the host to
 * show a loader, drawing SavedCardsConfirmContent, or forwarding an error or success result
 * through the RemoveCardAction callback. Loader visibility goes through lightBaseActions as
 * ScreenAction calls made during composition, so each recomposition sends them again.
 * SavedCardsConfirmContent holds no state of its own: its two buttons only emit RemoveCardAction
 * values, and what happens next is up to the caller.
 */
package savedcards.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.AlertBanner
import commons.view.components.BulletedText
import commons.view.components.PrimaryButton
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Lays out the illustration, title, description, a tinted panel of bullet points built from list,
 * a warning banner and the confirm and cancel buttons, top to bottom in one scrollable column.
 */
@Composable
fun SavedCardsConfirmContent(
    modifier: Modifier = Modifier,
    list: List<String> = listOf(),
    actions: (RemoveCardAction) -> Unit
) {
    // verticalScroll comes before background and padding, so the white fill and the 16.dp inset
    // sit inside the scrolled content and move with it.
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(id = DrawableIds.confirmIllustration),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )

        Text(
            text = stringResource(id = StringResourceIds.confirmTitle),
            modifier = Modifier
                .padding(top = 24.dp),
            style = AppTypography.heading.copy(
                color = AppColors.Indigo,
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )

        Text(
            text = stringResource(id = StringResourceIds.confirmDescription),
            modifier = Modifier
                .padding(top = 24.dp),
            style = AppTypography.heading.copy(
                lineHeight = 22.sp
            )
        )

        // Zero elevation and the lemon container colour make the panel a flat tinted box, not a
        // raised card.
        Card(
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.Lemon,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The strings in list go to BulletedText unchanged, in order, as its messages.
                BulletedText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    messages = list,
                    textStyle = AppTypography.body.copy(
                        fontSize = 14.sp,
                        color = AppColors.Brass,
                        lineHeight = 22.sp
                    ),
                    color = AppColors.Brass
                )
            }
        }

        AlertBanner(
            modifier = Modifier.padding(top = 16.dp),
            alertModel = AlertBannerModel(
                description = stringResource(id = StringResourceIds.confirmWarning),
                styleType = AlertStyle.WARNING
            )
        )

        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.confirmButton)
        ) {
            // The click is only reported. Removing the card and feeding a new UiState back into
            // this screen is the caller's job.
            actions.invoke(RemoveCardAction.OnConfirmButtonAction)
        }

        SecondaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.cancelButton),
        ) {
            actions.invoke(RemoveCardAction.OnCancelButtonAction)
        }
    }
}

@Composable
fun SavedCardsConfirmScreen(
    modifier: Modifier = Modifier,
    list: List<String> = emptyList(),
    confirmAddedCardResponse: UiState<Any>,
    lightBaseActions: (ScreenAction) -> Unit,
    actions: (RemoveCardAction) -> Unit,
) {
    // Only a LoadingState whose isLoading is false draws the content. Every other branch draws
    // nothing from this function and only sends actions.
    when (confirmAddedCardResponse) {
        is LoadingState -> {
            // While loading, the content is not composed at all, so only the host's loader is
            // visible.
            if (confirmAddedCardResponse.isLoading) {
                lightBaseActions.invoke(ScreenAction.OnShowLoader)
            } else {
                // list and actions are passed by position and fill the second and third parameters
                // of SavedCardsConfirmContent.
                SavedCardsConfirmContent(
                    modifier = modifier,
                    list,
                    actions
                )

                // The hide request follows the content in the same composition, so the loader goes
                // away once the form is drawn, and it is sent again on each recomposition.
                lightBaseActions.invoke(ScreenAction.OnHideLoader)
            }
        }

        is BusinessErrorResponse -> {
            // Sent during composition, so each recomposition in this state repeats the error
            // action; handlers should tolerate duplicates. The loader is then hidden.
            actions(
                RemoveCardAction.OnErrorPayment(
                    confirmAddedCardResponse.businessError.code,
                    confirmAddedCardResponse.businessError.message
                )
            )
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }

        is SuccessState -> {
            // Forwards the transaction id, then hides the loader. Like the error branch,
            // this repeats on recomposition.
            actions(RemoveCardAction.OnSuccessPayment(confirmAddedCardResponse.transactionId))
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }

        else -> {
            // Any other UiState just hides the loader and leaves the screen empty.
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
    }
}
