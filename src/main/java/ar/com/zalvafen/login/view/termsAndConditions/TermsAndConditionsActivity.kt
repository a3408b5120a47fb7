package ar.com.zalvafen.login.view.termsAndConditions

import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.termsAndConditions.TermsAndConditionsAnalyticsInteractor
import ar.com.zalvafen.login.utils.regionalization.LocaleProvider
import ar.com.zalvafen.login.utils.terms.TermsUtils
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.terms.TermsAndConditionsViewModel
import commons.view.components.StyledText as HtmlText
import scrollbar.ScrollbarConfig
import scrollbar.verticalScrollWithScrollbar
import ui.theme.AppColors
import ui.theme.AppTypography

class TermsAndConditionsActivity : BaseLoginActivity() {

    /**
     * The lazy delegate delays the ViewModelProvider lookup until first use, after the activity
     * exists. The provider returns the instance already stored for this activity if there is one.
     */
    override val viewModel: TermsAndConditionsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            TermsAndConditionsViewModel(
                TermsAndConditionsAnalyticsInteractor(),
            )
        })[TermsAndConditionsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBaseScreen(
            getString(R.string.global_terms_conditions),
        ) {
            ScrollableTermsAndConditions(
                termsAndConditions = TermsUtils.getRegisterTermsByCountry(LocalContext.current)
            )
            // This call sits in the composable content rather than in an effect, so it runs on
            // every composition of that content, not just once per screen.
            viewModel.trackScreen(getString(R.string.global_terms_conditions))
        }
    }
}

@Composable
fun ScrollableTermsAndConditions(
    modifier: Modifier = Modifier,
    termsAndConditions: String,
    copyright: String? = null
) {
    val context = LocalContext.current

    // Computed once when this composable enters composition and kept across recompositions. The
    // remember has no keys, so a different context does not recompute it.
    val copyrightString = remember { LocaleProvider(context).getCopyrightString() }

    // The modifier order matters here. verticalScroll comes before background and padding, so the
    // white background and the padding scroll with the content. The bottom padding equals the
    // navigation bar inset, so the last line can scroll clear of the bar; for example, a 48dp bar
    // gives 48dp of padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(
                start = 22.5.dp,
                top = 27.dp,
                end = 22.5.dp,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = copyrightString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 15.dp),
            textAlign = TextAlign.Center,
            color = AppColors.jasmine,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )

        Divider(
            color = AppColors.jasmine,
            thickness = 1.dp
        )

        // Font size is divided by the font scale so the text keeps a fixed size
        HtmlText(
            text = termsAndConditions,
            style = AppTypography.typography.body.copy(
                color = AppColors.jasmine,
                fontSize = 14.sp / LocalDensity.current.fontScale
            ),
            spanStyle = SpanStyle(color = AppColors.link),
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
        )

        if (copyright != null) {
            if (termsAndConditions.isNotEmpty()) {
                Divider(
                    color = Color(LocalContext.current.getColor(R.color.borders)),
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            HtmlText(
                text = copyright,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 32.dp,
                    bottom = 16.dp
                ),
                style = AppTypography.typography.body.copy(
                    fontSize = 14.sp / LocalDensity.current.fontScale
                ),
                spanStyle = SpanStyle(color = AppColors.link),
            )
        }
    }
}

/**
 * Takes the ScrollState from the caller, so the caller can read or drive the scroll position.
 */
@Composable
fun ScrollableTermsAndConditionsWithState(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    termsAndConditions: String,
    copyright: String? = null
) {
    // The top padding comes before background and border, so the 19dp gap stays outside the white
    // bordered box. The scroll modifier is applied last, so the border stays fixed while the text
    // scrolls inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 19.dp)
            .background(Color.White)
            .border(1.dp, AppColors.lavender, RoundedCornerShape(8.dp))
            .verticalScrollWithScrollbar(
                scrollState,
                scrollbarConfig = ScrollbarConfig(
                    padding = PaddingValues(start = 4.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The division undoes the system font scale. At fontScale 1.3, 14.sp / 1.3 is about
        // 10.77sp, which is drawn at the size of 14sp at scale 1.
        HtmlText(
            text = termsAndConditions,
            style = AppTypography.typography.body.copy(
                fontSize = 14.sp / LocalDensity.current.fontScale
            ),
            spanStyle = SpanStyle(color = AppColors.link),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 32.dp,
                bottom = 16.dp
            ),
        )

        if (copyright != null) {
            if (termsAndConditions.isNotEmpty()) {
                HorizontalDivider(
                    color = Color(LocalContext.current.getColor(R.color.borders)),
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            HtmlText(
                text = copyright,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 32.dp,
                    bottom = 16.dp
                ),
                style = AppTypography.typography.body.copy(
                    fontSize = 14.sp / LocalDensity.current.fontScale
                ),
                spanStyle = SpanStyle(color = AppColors.link),
            )
        }
    }
}


@Preview(showBackground = true)
@Composable
private fun TermsAndConditionsScreenPreview() {
    ScrollableTermsAndConditions(
        termsAndConditions = TermsUtils.getRegisterTermsByCountry(LocalContext.current),
    )
}
