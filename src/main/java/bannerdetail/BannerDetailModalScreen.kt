/*
 * Lays out a scrollable banner detail: a centered title, an HTML body, an optional image, further
 * HTML, an optional call-to-action button and a terms link. It holds no state besides the scroll
 * position. Every user action is passed out through the callbacks: ctaAction receives the button's
 * link and text, and goToTermsAndConditions receives the terms id.
 */
package bannerdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.BannerDetail
import app.icons.aemIconUrl
import app.offline.ScreenEvent
import app.res.ColorResourceIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import commons.view.components.ImageFromUrl
import ui.theme.AppColors
import commons.view.components.HTMLTextComponent
import formatting.TextFormatter

@Composable
fun BannerDetailModalScreen(
    modifier: Modifier = Modifier,
    detail: BannerDetail,
    ctaAction: (link: String, textNavigation: String) -> Unit,
    baseActions: (screenEvent: ScreenEvent) -> Unit,
    goToTermsAndConditions: (idTerms: String) -> Unit
) {
    // Padding is applied before verticalScroll, so the scrolling area sits inside the side and
    // bottom margins. There is no top padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = detail.title.orEmpty(),
            color = colorResource(ColorResourceIds.bannerTitle),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        HTMLTextComponent(
            text = detail.content.html.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = TextStyle(fontSize = 20.sp)
        )

        // The image appears only when both image and its src are non-null, and the src goes
        // through aemIconUrl before loading.
        detail.image?.src?.let { url ->
            ImageFromUrl(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp),
                url = aemIconUrl(url),
                contentScale = ContentScale.FillWidth
            )
        }

        HTMLTextComponent(
            text = detail.additionalContent.html.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )

        val buttonText = detail.buttonText
        val buttonAction = detail.buttonAction
        // Both values must be non-null and non-empty. For example, a buttonText of Apply with an
        // empty buttonAction shows no button.
        if (!buttonText.isNullOrEmpty() && !buttonAction.isNullOrEmpty()) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = buttonText.toString()
            ) {
                // The drawn label uses buttonText as is, while the callback gets the text after
                // TextFormatter.format.
                ctaAction.invoke(
                    buttonAction,
                    TextFormatter.format(buttonText).toString()
                )
            }
        }

        val terms = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = AppColors.Saffron,
                    textDecoration = TextDecoration.Underline
                )
            ) { append(stringResource(StringResourceIds.termsAndConditions)) }
        }

        // The link is always shown, even when idTerms is null, and in that case the click passes
        // an empty string. The click offset is ignored, so the whole text acts as one link.
        ClickableText(
            text = terms,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            style = TextStyle(textAlign = TextAlign.Center),
            onClick = {
                goToTermsAndConditions.invoke(detail.idTerms.orEmpty())
            }
        )
    }

    // This is called directly in the composable body rather than in an effect, so OnScreenView is
    // sent on every composition of this screen, recompositions included.
    baseActions.invoke(ScreenEvent.OnScreenView)
}
