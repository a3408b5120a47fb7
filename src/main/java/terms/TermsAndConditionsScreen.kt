/*
 * Shows the terms screen inside a scaffold with back navigation: a loader while loading, otherwise
 * a TycScreen with a country-specific title and description. Accept and go-to-bottom events pass
 * straight to the caller, and the omit action does nothing.
 */
package terms

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.country.CountryTexts
import app.offline.MainScaffoldShortViewWithNoState
import app.res.StringResourceIds
import commons.view.components.LoaderComponent
import offers.privacy.screens.TycScreen

@Composable
fun TermsAndConditionsScreen(
    loading: Boolean,
    onBackClick: () -> Unit = {},
    onAcceptedClick: (String) -> Unit,
    onGoToBottomClick: () -> Unit
) {
    // The scaffold header uses this resource title, separate from the country title passed to
    // TycScreen.
    val title = stringResource(StringResourceIds.terms_and_conditions_title)
    MainScaffoldShortViewWithNoState(
        title = title,
        showBackNavigation = true,
        onBackClick = { onBackClick() },
        content = {
            if (loading) {
                LoaderComponent()
            } else {
                // Country texts are read from the current context only once loading is false, on
                // each recomposition.
                val textDescription = CountryTexts.getDescription(LocalContext.current)
                // This shadows the outer title, so TycScreen gets the country title, not the
                // scaffold one.
                val title = CountryTexts.getTitle(LocalContext.current)
                // The accept callback forwards the String that TycScreen supplies; the last
                // callback is a no-op.
                TycScreen(
                    title = title,
                    termsAndConditions = textDescription,
                    buttonText = stringResource(StringResourceIds.terms_accept_button),
                    showLink = false,
                    onAccepted = { onAcceptedClick(it) },
                    onGoToBottom = { onGoToBottomClick() },
                    onOmitted = {}
                )
            }
        }
    )
}
