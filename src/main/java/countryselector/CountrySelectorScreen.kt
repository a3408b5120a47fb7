/*
 * Renders a full-screen country picker inside the app theme. While isLoading is true it shows only
 * a loader; otherwise it shows a scrollable column with a close button, an image, a title, a
 * subtitle, one radio row per option and a confirm button. The screen keeps no state of its own:
 * selection comes from each option's selected flag, and every user action goes up through the
 * single countryChooseActions callback as a CountrySelectorAction. Close and confirm both send
 * OnContinueButtonClick and differ only in the localized description string.
 */
package countryselector

import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.TelecomCountries
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.LoaderComponent
import commons.view.components.PrimaryButton
import commons.view.components.RadioButtonComponent
import ui.theme.AppTheme
import ui.theme.AppTypography.typography
import ui.radiobutton.RadioButtonUIModel

/**
 * Stateless screen. The caller owns optionsList and the loading flag, and must recompose with a
 * new list for a selection change to appear.
 */
@Composable
fun CountrySelectorScreen(
    modifier: Modifier = Modifier,
    optionsList: List<RadioButtonUIModel<TelecomCountries>>,
    isLoading: Boolean,
    countryChooseActions: (CountrySelectorAction) -> Unit
) {
    // Captured during composition because the click lambdas run outside composition, where
    // LocalContext cannot be read; the helpers use it to resolve their description strings.
    val context = LocalContext.current
    AppTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            topBar = {},
            content = {
                if (isLoading) {
                    // The loader replaces the whole body, so the close button and the options
                    // cannot be reached while loading.
                    LoaderComponent()
                } else {
                    // The outer column scrolls so that the confirm button stays reachable when
                    // there are many options or the screen is short.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Fixed 48dp row with End arrangement, which places the close icon at
                            // the right edge above the centered content.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp),
                                horizontalArrangement = Arrangement.End
                            ) {
                                IconButton(
                                    onClick = { onCloseClick(countryChooseActions, context) },
                                    modifier = Modifier.padding(vertical = 8.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = null
                                    )
                                }
                            }
                            Image(
                                painter = painterResource(id = R.drawable.ic_wifi_zone),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 36.dp)
                                    .size(80.dp)
                            )
                            Text(
                                text = stringResource(id = R.string.login_country_selector_title),
                                modifier = Modifier
                                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                                style = typography.buttonStyle.copy(
                                    textAlign = TextAlign.Center
                                )
                            )
                            Text(
                                text = stringResource(id = R.string.login_country_selector_subtitle),
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp,
                                        top = 24.dp,
                                        end = 16.dp,
                                        bottom = 16.dp
                                    ),
                                style = typography.captionStyle.copy(
                                    textAlign = TextAlign.Center
                                )
                            )
                            // Each row reports its position in optionsList rather than the
                            // option's value. The caller must resolve that index against the same
                            // list it passed, e.g. a tap on the third row sends
                            // OnChooseCountry(2).
                            optionsList.forEachIndexed { index, option ->
                                RadioButtonComponent(
                                    modifier = Modifier
                                        .padding(vertical = 8.dp),
                                    selected = option.selected,
                                    label = option.label,
                                    textStyle = typography.captionStyle.copy(
                                        fontSize = 16.sp,
                                        lineHeight = 24.sp
                                    ),
                                    onItemClick = { onOptionClick(countryChooseActions, index) }
                                )
                            }
                            // The confirm action carries no option, so the receiver must read the
                            // chosen country from its own selection state.
                            PrimaryButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 36.dp),
                                text = stringResource(id = R.string.global_confirm),
                                onClick = { onConfirmClick(countryChooseActions, context) }
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Close reports the same OnContinueButtonClick action type as confirm, carrying the global_close
 * text. A receiver that handles the two clicks differently has to compare the description.
 */
private fun onCloseClick(
    countryChooseActions: (CountrySelectorAction) -> Unit,
    context: Context
) {
    val eventDescription = context.getString(R.string.global_close)
    countryChooseActions(CountrySelectorAction.OnContinueButtonClick(eventDescription))
}

/**
 * Forwards the zero-based row index unchanged; no bounds check is done here.
 */
private fun onOptionClick(
    countryChooseActions: (CountrySelectorAction) -> Unit,
    index: Int
) {
    countryChooseActions(CountrySelectorAction.OnChooseCountry(index))
}

/**
 * Uses the global_confirm string, the same resource shown as the button label, as the event
 * description.
 */
private fun onConfirmClick(
    countryChooseActions: (CountrySelectorAction) -> Unit,
    context: Context
) {
    val eventDescription = context.getString(R.string.global_confirm)
    countryChooseActions(CountrySelectorAction.OnContinueButtonClick(eventDescription))
}
