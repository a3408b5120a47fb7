/*
 * Full-screen error view that stacks an image, a headline, an optional symbol line, a body text
 * and an optional primary button in a centered Column. Text defaults come from string resources,
 * so callers can pass only trackActions. trackActions is invoked directly in the composable body,
 * not from an effect.
 */
package app.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import commons.view.components.PrimaryButton
import commons.view.components.StyledText
import ui.theme.AppTypography

@Composable
fun GenericTransactionalError(
    modifier: Modifier = Modifier,
    headline: String = stringResource(
        R.string.generic_error_title
    ),
    symbol: String? = stringResource(
        R.string.generic_error_symbol
    ),
    body: String = stringResource(
        R.string.generic_error_body
    ),
    showSymbol: Boolean = true,
    imageUrl: String? = null,
    onButtonClick: (() -> Unit)? = null,
    buttonText: String? = null,
    trackActions : () -> Unit,
) {
    // fillMaxSize comes first, so the caller's modifier is applied on top of a full-size layout.
    Column(
        modifier = Modifier.fillMaxSize().then(modifier)
            ,horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Without imageUrl the bundled error drawable is shown; with one, Coil loads the image
        // asynchronously with a crossfade.
        if(imageUrl == null){
            Image(
                painter = painterResource(
                    R.drawable.ic_generic_error
                ), contentDescription = "", modifier = Modifier.padding(top = 24.dp))
        } else {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "",
                modifier = Modifier.padding(top = 24.dp)
            )
        }

        StyledText(
            text = headline, modifier = Modifier.padding(
                start = 32.dp,
                top = 16.dp,
                end = 32.dp
            ), style = AppTypography.headlineStyle
        )

        // The symbol text needs both showSymbol true and a non-null symbol; passing null hides it
        // even when showSymbol is true.
        if (showSymbol) symbol?.let {
            StyledText(
                text = it, modifier = Modifier.padding(
                    start = 40.dp,
                    top = 42.dp,
                    end = 40.dp
                ), style = AppTypography.buttonPager.copy(
                    lineHeight = 22.sp
                )
            )
        }


        StyledText(
            text = body, modifier = Modifier.padding(
                start = 32.dp,
                top = 24.dp,
                end = 32.dp
            ), style = AppTypography.bodyStyle.copy(
                lineHeight = 22.sp
            )
        )


        // The button appears only when onButtonClick is given; a null buttonText falls back to the
        // generic button string.
        onButtonClick?.let{
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 20.dp,
                        vertical = 36.dp
                    ), text = buttonText ?: stringResource(
                    R.string.generic_error_button
                )
            ) { it() }
        }

        // Called during composition, so it runs again on every recomposition of this Column, not
        // once per display.
        trackActions()
    }
}
