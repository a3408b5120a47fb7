/*
 * Renders a benefit's details and picks what to show from two response states held in
 * DallaBexUIModel. DallaBexBenefitStartScreen checks the code-generation response first; while it
 * is non-null, the fetch response is ignored and the detail screen is not drawn. Once the fetch
 * succeeds, its DallaBexGetCode data goes to DallaBexBenefitScreen. Both composables report
 * through two callbacks: ScreenEvent for the loader, errors, tracking and opening URLs, and
 * DallaBexCodeScreenAction for screen-level actions such as closing, list clicks and the get-code
 * click.
 */
package app.dallabex.benefit

import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage as AsyncImageWithStates
import app.offline.ScreenEvent
import app.res.DrawableIds as DrawableResourceIds
import app.res.StringResourceIds
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import benefits.codeusage.CodeUsageComponent
import commons.view.components.PrimaryButton
import ui.components.DropDownComponent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Screen to load Personal Benefits. The "applies for" section is rendered
 * with a custom structure.
 *
 */
@Composable
fun DallaBexBenefitScreen(
    modifier: Modifier = Modifier,
    dallaBexModel: DallaBexGetCode,
    whiteScreenActions: (ScreenEvent) -> Unit,
    dallaBexActions: (DallaBexCodeScreenAction) -> Unit
) {
    // The whole screen scrolls as one column, so long legal or applies-for content pushes the rest
    // up rather than being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState(),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is optional; with no icon the column starts at the title, and the same
        // placeholder drawable is shown both while loading and when the image fails.
        dallaBexModel.icon?.let {
            AsyncImageWithStates(
                model = it,
                contentDescription = "",
                modifier = Modifier.size(80.dp),
                placeholder = painterResource(DrawableResourceIds.benefitPlaceholder),
                error = painterResource(DrawableResourceIds.benefitPlaceholder)
            )
        }
        // The given modifier is applied to the title only.
        Text(
            text = dallaBexModel.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
                .then(modifier),
            style = AppTypography.typography.headlineStyle.copy(
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp
            )
        )

        // A null description drops the Text entirely, so its 16dp top padding is not reserved
        // either.
        dallaBexModel.description?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp
                    ),
                style = AppTypography.typography.bodyStyle.copy(textAlign = TextAlign.Center)
            )
        }

        // Unlike the description, availability is always drawn, falling back to an empty string,
        // so its 24dp gap stays even when there is no text.
        Text(
            text = dallaBexModel.available ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp
                ),
            style = AppTypography.typography.bodyStyle.copy(textAlign = TextAlign.Center)
        )

        // The action carries the string resource id of the button label, not the resolved text.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 30.dp,
                    end = 16.dp
                ),
            text = stringResource(id = StringResourceIds.getCodeButton),
            onClick = {
                dallaBexActions(DallaBexCodeScreenAction.OnGetCodeClick(StringResourceIds.getCodeButton))
            }
        )

        // Expanding or collapsing this section is reported as OnListClick with the expanded flag
        // and element supplied by the dropdown.
        DropDownComponent(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 40.dp,
                    end = 16.dp
                ),
            text = stringResource(StringResourceIds.appliesForTitle),
            onClick = { isExpanded, element ->
                dallaBexActions(DallaBexCodeScreenAction.OnListClick(isExpanded, element))
            },
            content = {
                CodeUsageComponent(dallaBexModel.appliesFor) { url ->
                    whiteScreenActions(ScreenEvent.TrackUiInteractionEvent(url))
                    // A link tapped inside the applies-for content is first reported for tracking
                    // and then opened, both with the same URL.
                    whiteScreenActions(ScreenEvent.OpenUrlEvent(url))
                }
            }
        )
        // The legal section has no divider and only horizontal padding, so it sits directly below
        // the applies-for dropdown.
        DropDownComponent(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            text = stringResource(StringResourceIds.legalTitle),
            dividerEnabled = false,
            onClick = { isExpanded, element ->
                dallaBexActions(DallaBexCodeScreenAction.OnListClick(isExpanded, element))
            },
            content = {
                Text(
                    text = dallaBexModel.legal,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 24.dp
                    ),
                    style = AppTypography.typography.captionStyle.copy(color = AppColors.legalTextColor)
                )
            }
        )
    }
}

/**
 * Initial screen that handles the states of the code generation and benefit responses.
 *
 */
@Composable
fun DallaBexBenefitStartScreen(
    modifier: Modifier = Modifier,
    dallaBexUIModel: DallaBexUIModel,
    whiteScreenActions: (ScreenEvent) -> Unit,
    dallaBexActions: (DallaBexCodeScreenAction) -> Unit
) {

    // The code-generation response wins: if it is set at all, the benefit screen is replaced by
    // the handling of that request.
    if (dallaBexUIModel.generateCodeResponse != null) {
        // Any state that is not loading, success or a business error falls to the generic error
        // event, which receives the response itself.
        when (val response = dallaBexUIModel.generateCodeResponse) {
            is LoadingState -> whiteScreenActions(ScreenEvent.ShowLoaderEvent)
            is SuccessState -> {
                // A successful code request closes the screen; the loader is not hidden on this
                // path.
                dallaBexActions(DallaBexCodeScreenAction.Close)
            }

            is BusinessErrorResponse<*> -> {
                // The business error is handed on before the loader is hidden.
                dallaBexActions(DallaBexCodeScreenAction.OnBusinessError(response))
                whiteScreenActions(ScreenEvent.HideLoaderEvent)
            }

            else -> whiteScreenActions(ScreenEvent.ShowGenericErrorEvent(response))
        }
    } else {
        // This branch has no business-error case, so any state other than loading or success, such
        // as a business error, produces the generic error event.
        when (val response = dallaBexUIModel.fetchBenefitResponse) {
            is LoadingState -> whiteScreenActions(ScreenEvent.ShowLoaderEvent)
            is SuccessState -> {
                // This action and the events below run as effects keyed on the response, so they
                // are sent once per success response rather than on every recomposition.
                LaunchedEffect(response) {
                    // Title and description from the fetched benefit are passed on as the
                    // interactor's screen name and message.
                    dallaBexActions(
                        DallaBexCodeScreenAction.OnSetUpInteractorData(
                            response.data.title,
                            response.data.description
                        )
                    )
                }
                // The caller's modifier is forwarded here and ends up on the title only.
                DallaBexBenefitScreen(
                    modifier = modifier,
                    dallaBexModel = response.data,
                    whiteScreenActions = whiteScreenActions,
                    dallaBexActions = dallaBexActions
                )

                // Effects start in composition order, so this one runs after the setup action
                // above; the screen view is reported before the loader is hidden.
                LaunchedEffect(response) {
                    whiteScreenActions(ScreenEvent.OnScreenView)
                    whiteScreenActions(ScreenEvent.HideLoaderEvent)
                }
            }

            else -> whiteScreenActions(ScreenEvent.ShowGenericErrorEvent(response))
        }
    }
}
