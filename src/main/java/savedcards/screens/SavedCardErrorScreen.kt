/*
 * Renders a full-screen white error layout for saved cards: SavedCardErrorContent stacks a centred
 * ErrorComponent above an optional PrimaryButton, and SavedCardsErrorScreen picks the title,
 * description, icon and button from an integer error code. Only code 456 supplies a button, the
 * block icon, the caller's modifier and the click handler. Code 455 and every other code render
 * the same title and description with the default icon and no button.
 */
package savedcards.screens

import androidx.compose.foundation.background
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.R
import commons.view.components.ErrorComponent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * A null title or description is passed straight to ErrorComponent, and the button depends only on
 * buttonText, so passing onClick without buttonText shows nothing.
 */
@Composable
fun SavedCardErrorContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String?,
    imageId: Int = R.drawable.ic_saved_card_add,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Brass is set both as errorTextColor and inside the body style, and the body text is
            // centred. The title keeps the theme title style but is forced to bold with a 30 sp
            // line height.
            ErrorComponent(
                modifier = Modifier,
                titleText = title,
                errorMessageText = description,
                iconRes = imageId,
                titleColor = AppColors.Indigo(),
                errorTextColor = AppColors.Brass(),
                titleStyle = AppTypography.typography.title.copy(
                    fontWeight = FontWeight.Bold,
                    lineHeight = 30.sp
                ),
                errorTextStyle = AppTypography.typography.body.copy(
                    color = AppColors.Brass(),
                    textAlign = TextAlign.Center
                )
            )
        }

        // The button sits below the centred block only when text is given. The null-safe invoke
        // means a button shown without a handler does nothing on tap.
        if (buttonText != null) {
            PrimaryButton(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 36.dp),
                text = buttonText,
                onClick = {
                    onClick?.invoke()
                })
        }
    }
}

@Composable
fun SavedCardsErrorScreen(modifier: Modifier = Modifier,
                          errorCode: Int,
                          onClickButton: () -> Unit) {
    // A code such as 455 or 500 lands on content with no button, so onClickButton can only fire
    // when the code is 456.
    when (errorCode) {
        455 -> {
            SavedCardErrorContent(
                title = stringResource(R.string.saved_card_details_error_title),
                description = stringResource(R.string.saved_card_details_error_description)
            )
        }

        // This is the only branch that forwards the caller's modifier.
        456 -> {
            SavedCardErrorContent(
                modifier = modifier,
                title = stringResource(R.string.token_expired_title_label),
                description = stringResource(R.string.token_expired_title_description),
                imageId = R.drawable.ic_block,
                buttonText = stringResource(R.string.saved_card_token_expired_button),
                onClick = onClickButton
            )
        }

        else -> {
            SavedCardErrorContent(
                title = stringResource(
                    R.string.saved_card_details_error_title
                ),
                description = stringResource(
                    R.string.saved_card_details_error_description
                )
            )
        }
    }
}
