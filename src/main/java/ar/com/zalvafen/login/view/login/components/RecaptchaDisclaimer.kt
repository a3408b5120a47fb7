/*
 * Renders a disclaimer string in which two substrings, found by text search, are styled as links
 * and tagged with URL annotations. Taps are turned into a character offset using the layout result
 * captured in onTextLayout. The annotation at that offset is then passed to onLinkClick along with
 * the matching link text. Taps are ignored until the first layout has been stored.
 */
package ar.com.zalvafen.login.view.login.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Tag shared by both link annotations and the tap lookup, so the lookup finds only those two
 * annotations.
 */
private const val URL = "URL"

@Composable
fun RecaptchaDisclaimer(
    modifier: Modifier = Modifier
        .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 19.dp),
    policyLinkStyle: SpanStyle = SpanStyle(color = AppColors.Sage),
    googleServicesLinkStyle: SpanStyle = SpanStyle(color = AppColors.Sage),
    style: TextStyle = AppTypography.bodyStyle.copy(
        color = AppColors.Ivory,
        fontSize = 12.sp,
        lineHeight = 16.sp
    ),
    onLinkClick: (url: String, policy: String) -> Unit
) {

    val disclaimerText =
        stringResource(id = R.string.login_recaptcha_disclaimer)
    // Each link text must appear word for word inside the disclaimer text to become a link.
    val policyDisclaimerText =
        stringResource(id = R.string.login_recaptcha_disclaimer_policy)
    val googleServicesDisclaimerText =
        stringResource(id = R.string.login_recaptcha_disclaimer_google_services)

    val annotatedStringText = buildAnnotatedString {
        append(disclaimerText)

        // indexOf matches only the first occurrence; on -1 the policy link gets no style or
        // annotation and cannot be tapped. Example: disclaimer "Read Policy now" with link
        // "Policy" gives start 5 and an exclusive end of 11.
        disclaimerText.indexOf(policyDisclaimerText).let { startIndex ->
            if (startIndex >= 0) {
                val endIndex = startIndex + policyDisclaimerText.length
                //link styles
                addStyle(
                    style = policyLinkStyle,
                    start = startIndex,
                    end = endIndex
                )
                //link url
                addStringAnnotation(
                    tag = URL,
                    annotation = stringResource(id = R.string.login_recaptcha_disclaimer_policy_url),
                    start = startIndex,
                    end = endIndex,
                )
            }
        }

        disclaimerText.indexOf(googleServicesDisclaimerText).let { startIndex ->
            if (startIndex >= 0) {
                val endIndex = startIndex + googleServicesDisclaimerText.length
                //link styles
                addStyle(
                    style = googleServicesLinkStyle,
                    start = startIndex,
                    end = endIndex
                )
                //link url
                addStringAnnotation(
                    tag = URL,
                    annotation = stringResource(id = R.string.login_recaptcha_disclaimer_google_services_url),
                    start = startIndex,
                    end = endIndex,
                )
            }
        }

    }

    // Remembered across recompositions so the tap handler can read the latest layout; it stays
    // null until the text is first laid out.
    val textLayoutResult =
        remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = annotatedStringText,
        modifier = modifier
            .fillMaxWidth()
            //Text tap modifier
            .pointerInput(annotatedStringText) {
                // Keyed on the annotated text, so the gesture detector restarts with the current
                // text whenever that text changes.
                detectTapGestures { position ->
                    textLayoutResult.value?.let { layoutResult ->
                        val offset = layoutResult.getOffsetForPosition(position)
                        // A query where start equals end returns annotations whose range covers
                        // that offset; if there are none, firstOrNull yields null and the tap does
                        // nothing.
                        annotatedStringText
                            .getStringAnnotations(
                                tag = URL,
                                start = offset,
                                end = offset,
                            )
                            .firstOrNull()?.also { span ->
                                if (span.start == disclaimerText.indexOf(policyDisclaimerText)) {
                                    // The span's start is compared with the policy text's position
                                    // to choose the label. Any other annotated span, including
                                    // every span when the policy text was not found, gets the
                                    // Google services label.
                                    onLinkClick(span.item, policyDisclaimerText)
                                } else {
                                    onLinkClick(span.item, googleServicesDisclaimerText)
                                }
                            }
                    }
                }
            },
        style = style,
        onTextLayout = { layoutResult ->
            textLayoutResult.value = layoutResult
        }
    )
}
