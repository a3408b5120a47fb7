package app.userValidation.welcome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callback.OnboardingState
import app.offline.ScreenAction
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import commons.view.components.AlertBanner
import app.model.AlertBannerModel
import app.model.AlertStyle
import commons.view.components.LoaderComponent
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The card shows an icon, a title, the given bullets, a divider and a fixed footer with a logo and
 * text. Only the icon, the title and the bullets can vary per caller.
 */
@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    titleRes: Int,
    bulletedStringList: List<String>,
) {
    // The caller's modifier comes before the full width and the 24dp top padding, so those two are
    // always applied after whatever the caller passes.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 6.dp
        ),
        border = null
    ) {
        // Internal content of the card: an icon, title, bulleted list, divider, and an additional row.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Icon displayed at the top of the card
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp),
                painter = painterResource(id = iconRes),
                contentDescription = null,
            )

            // Title text
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 24.dp),
                text = stringResource(id = titleRes),
                style = AppTypography.typography.body,
                color = AppColors.titleText,
                textAlign = TextAlign.Start
            )

            // Bulleted list of items
            BulletedText(
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                messages = bulletedStringList
            )

            // Divider line between the bulleted list and the next row
            Divider(
                modifier = Modifier.padding(top = 24.dp),
                color = AppColors.divider
            )

            // Additional row with a logo image and text
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed 83×24dp size includes the 4dp horizontal padding, which leaves 75dp of
                // width for the logo itself.
                Image(
                    modifier = Modifier
                        .size(width = 83.dp, height = 24.dp)
                        .padding(horizontal = 4.dp),
                    painter = painterResource(id = DrawableIds.user_validation_card_logo),
                    contentDescription = null
                )

                // The line height is fixed at 16sp so the footer lines up with the 24dp logo row.
                Text(
                    text = stringResource(id = StringResourceIds.user_validation_card_footer),
                    color = AppColors.jasmine,
                    style = AppTypography.typography.caption.copy(lineHeight = 16.sp)
                )
            }
        }
    }
}

/**
 * The caller's modifier is applied after fillMaxSize, so it can add to the full-size layout but
 * cannot undo it.
 */
@Composable
/**
 * Composable function that displays a loading screen with a loading animation and two texts.
 * This screen is centered both vertically and horizontally.
 *
 * @param modifier The [Modifier] to be applied to the layout.
 */
fun UserValidationLoadingScreen(modifier: Modifier = Modifier) {
    // Column to hold the loading animation and the texts.
    Column(
        modifier = Modifier
            .fillMaxSize() // Makes the column fill the entire available space.
            .then(modifier),
        verticalArrangement = Arrangement.Center, // Vertically centers the content inside the column.
        horizontalAlignment = Alignment.CenterHorizontally // Horizontally centers the content inside the column.
    ) {
        // This will display the loading animation.
        LoaderComponent()

        // The first text, with custom resources and styling.
        Text(
            modifier = Modifier
                .padding(top = 20.dp), // Padding to create space between the animation and this text.
            text = stringResource(id = StringResourceIds.user_validation_loading_title), // Retrieves the string resource for the text.
            fontWeight = FontWeight.Normal,
            style = AppTypography.typography.body.copy(
                color = AppColors.headingText, // Retrieves the color for this text from the app's color scheme.
                fontSize = 18.sp // Sets the font size of the text.
            )
        )

        // The second text, with a different font size and color.
        Text(
            modifier = Modifier
                .padding(top = 12.dp), // Padding to create space between the two text elements.
            text = stringResource(id = StringResourceIds.user_validation_loading_subtitle), // Retrieves the string resource for the second text.
            fontWeight = FontWeight.Medium,
            style = AppTypography.typography.body.copy(
                color = AppColors.bodyText, // Retrieves a different color from the app's color scheme.
                fontSize = 14.sp, // Sets a smaller font size for this text.
                lineHeight = 14.sp
            )
        )
    }
}

/**
 * Composable function that displays the welcome screen for user validation.
 * It shows a title, an information card, a description banner, and a button that starts the validation.
 *
 * @param modifier The [Modifier] to be applied to the layout.
 * @param onAction A callback function to handle actions triggered by the user (e.g., starting validation).
 */
@Composable
fun UserValidationWelcomeScreen(
    modifier: Modifier = Modifier,
    onAction: (ValidationEvent) -> Unit
) {
    // Retrieve the string for the description text.
    val description = stringResource(id = StringResourceIds.user_validation_welcome_banner)
    // AnimatedVisibility to show the content with a fade-in and fade-out effect.
    AnimatedVisibility(
        visible = true,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Content of the User Validation Welcome screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .then(modifier)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title of the screen.
            Text(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp),
                text = stringResource(id = StringResourceIds.user_validation_welcome_title),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                style = AppTypography.typography.body
            )

            // The two bullet strings are resolved here rather than inside the card, so the card
            // takes plain strings and stays independent of resources.
            InformationCard(
                iconRes = DrawableIds.user_validation_card_icon,
                titleRes = StringResourceIds.user_validation_card_title,
                bulletedStringList = listOf(
                    stringResource(id = StringResourceIds.user_validation_card_item_first),
                    stringResource(id = StringResourceIds.user_validation_card_item_second)
                )
            )

            // Informative banner with the description text.
            AlertBanner(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .shadow(elevation = 0.dp),
                alertModel = AlertBannerModel(
                    description = description,
                    styleType = AlertStyle.INFORMATIVE
                ),
                0.dp
            )
            // Reports the banner description once, when the content enters the composition.
            LaunchedEffect(Unit, block = {
                onAction(ValidationEvent.TrackBannerImpression(description))
            })

            // Primary button that starts the validation process.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                text = stringResource(id = StringResourceIds.begin_validation_button),
                onClick = {
                    onAction(ValidationEvent.BeginValidation)
                }
            )
        }
    }
}

/**
 * This function decides between the loader, the local loading layout, the welcome screen and the
 * handler events. It checks the loader state first, then the login state, then the validation
 * response.
 */
@Composable
/**
 * Composable function that initializes and manages the start screen for user validation.
 * It handles loading state, error messages, and success responses.
 *
 * @param modifier The [Modifier] to be applied to the layout.
 * @param userValidationWelcomeUiState The state of the user validation process, including the result from the API.
 * @param lightBaseActions A callback function to handle actions related to the loading state (show/hide).
 * @param userValidationWelcomeActions A callback function to handle actions related to validation events (success, error).
 */
fun UserValidationWelcomeStartScreen(
    modifier: Modifier = Modifier,
    userValidationWelcomeUiState: UserValidationWelcomeUiState,
    lightBaseActions: (ScreenAction) -> Unit,
    userValidationWelcomeActions: (ValidationEvent) -> Unit
) {
    // A null loader state means no pending loader change, and only then is the rest of the UI
    // state read.
    val privacyPolicyState = userValidationWelcomeUiState.privacyPolicyState

    // The loader state takes precedence: while it is set, the login and validation states are not
    // examined at all, and no screen content is drawn by this function.
    if (privacyPolicyState != null) {
        // Only the loader is toggled here. Nothing is composed, so the caller's own content stays
        // as it is underneath.
        when (privacyPolicyState) {
            is LoaderEvent.ShowLoader -> lightBaseActions.invoke(ScreenAction.OnShowLoader)
            is LoaderEvent.HideLoader -> lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
    } else {
        // The login state is read before the validation response. Any non-null login state
        // replaces the response handling entirely, even when a response is already present.
        userValidationWelcomeUiState.vuLoginLiveData?.let{ vuLiteLoginState ->

            when(vuLiteLoginState){
                is OnboardingState.EmptyState -> {
                    // An empty login state only hides the loader and draws nothing. Because the
                    // let block returns Unit and not null, the run fallback below does not execute
                    // in this case.
                    lightBaseActions.invoke(ScreenAction.OnHideLoader)
                }
                is OnboardingState.Loading -> {
                    // This is the only branch that draws the local loading layout. The screen
                    // loader is not touched here, so any earlier show or hide remains in effect.
                    UserValidationLoadingScreen()
                }
                is OnboardingState.VuSuccess -> {
                    // This call runs in an effect keyed on the login state, so recomposing with
                    // the same state does not fire it again.
                    LaunchedEffect(vuLiteLoginState) {
                        userValidationWelcomeActions.invoke(
                            ValidationEvent.VuSuccess(
                                faceLoginGuid = vuLiteLoginState.faceLoginGuid
                            )
                        )
                    }
                }
                is OnboardingState.VuError -> {
                    // The response code and message are forwarded unchanged. Mapping them to
                    // user-facing text is left to the handler.
                    LaunchedEffect(vuLiteLoginState) {
                        userValidationWelcomeActions.invoke(
                            ValidationEvent.VuError(
                                responseCode = vuLiteLoginState.responseCode,
                                responseMessage = vuLiteLoginState.responseMessage)
                        )
                    }
                }
                is OnboardingState.VuReScanError -> {
                    // Only the code is passed on for a rescan error. Unlike the general error
                    // event, no message is included.
                    LaunchedEffect(vuLiteLoginState) {
                        userValidationWelcomeActions.invoke(
                            ValidationEvent.VuScanError(
                                responseCode = vuLiteLoginState.responseCode
                            )
                        )
                    }
                }
                is OnboardingState.VuUserDoesNotExistsError -> {
                    // This event is an object with no payload, so the handler cannot tell one
                    // occurrence from another.
                    LaunchedEffect(vuLiteLoginState) {
                        userValidationWelcomeActions.invoke(
                            ValidationEvent.VuUserDoesNotExistsError
                        )
                    }
                }
            }
        } ?: run {
            // Extract the user validation response from the UI state.
            val getUserValidationResponse = userValidationWelcomeUiState.userValidationResponse

            // Handle different states based on the result of the user validation response from the API.
            if (getUserValidationResponse == null) {
                // With neither a login state nor a response, the loader is hidden before the error
                // is raised. This order keeps an error message from appearing under a spinner.
                lightBaseActions.invoke(ScreenAction.OnHideLoader)
                userValidationWelcomeActions.invoke(ValidationEvent.ShowErrorMessage)
            } else {
                // At this point the response is known to be non-null, so the when below only has
                // to cover the response types.
                getUserValidationResponse.let {
                    when (it) {
                        is BasicEmptyResponse -> {
                            // Show the welcome screen on an empty response
                            UserValidationWelcomeScreen(
                                modifier = modifier,
                                onAction = userValidationWelcomeActions
                            )
                            // The loader is hidden after the welcome content is emitted. Both
                            // calls happen in the same composition pass.
                            lightBaseActions.invoke(ScreenAction.OnHideLoader)
                        }

                        is ErrorResponse, is BusinessErrorResponse -> {
                            // Show the welcome screen if an error is encountered
                            UserValidationWelcomeScreen(
                                modifier = modifier,
                                onAction = userValidationWelcomeActions
                            )
                            // Error responses fall back to the same welcome screen as an empty
                            // response. No error event is sent from this branch.
                            lightBaseActions.invoke(ScreenAction.OnHideLoader)
                        }

                        is LoadingState -> {
                            // Only the screen loader is shown while loading. No content is
                            // composed, so nothing from the welcome screen remains in this pass.
                            lightBaseActions.invoke(ScreenAction.OnShowLoader)
                        }

                        is SuccessState -> {
                            // The loader is hidden first on success, whether the result is then
                            // blocked or not.
                            lightBaseActions.invoke(ScreenAction.OnHideLoader)
                            when {
                                // A blocked user never sees the welcome screen. Only an unblocked
                                // success draws it.
                                it.data.isBlocked -> {
                                    // The detailed event carries the whole response data, so its
                                    // handler can read the expiration date. When that date is
                                    // null, only the generic error is raised.
                                    if (it.data.expirationDate != null) {
                                        // Show validation error message with expiration date
                                        userValidationWelcomeActions.invoke(
                                            ValidationEvent.ShowValidationErrorMessage(
                                                userValidationResponse = it.data
                                            )
                                        )
                                    } else {
                                        // Show generic error message if blocked without expiration date
                                        userValidationWelcomeActions.invoke(ValidationEvent.ShowErrorMessage)
                                    }
                                }

                                else -> {
                                    // Show the welcome screen for general success state
                                    UserValidationWelcomeScreen(
                                        modifier = modifier,
                                        onAction = userValidationWelcomeActions
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
