/*
 * Renders the eSIM details screen from a UiState and turns each state into calls on two callbacks
 * from the caller: one takes host-level ScreenAction values and the other takes screen-specific
 * ScreenEvent values. MyESIMScreen picks the branch. On success it hands the SIMInfoResponse to
 * QReSIMInfoComponent, which lays out a QR card, PIN and PUK rows with copy icons, an info banner
 * and a share button. Each tap handler first reports an OnTrackUiInteraction tagged with a
 * localized label and then emits the matching ScreenEvent, so tracking comes before the action.
 * CopyQrCodeAndNotify holds that pair for the share button.
 */
package mysim.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import app.offline.ScreenAction
import app.offline.ScreenAction.OnEmpty
import app.offline.ScreenAction.OnGenericError
import app.offline.ScreenAction.OnHideLoader
import app.offline.ScreenAction.OnShowLoader
import app.offline.ScreenAction.OnTrackUiInteraction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.utils.BitmapDecoder
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import commons.view.components.AlertBanner
import commons.view.components.PrimaryIconButton
import esim.MyESIMUiState as MyEsimUiState
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Composable function that renders the eSIM screen based on the current UI state.
 *
 * This screen adapts its content depending on the [UiState]:
 * - [LoadingState]: asks lightbase to show the loader.
 * - [SuccessState]: asks lightbase to hide the loader and displays the eSIM information.
 * - Any other state: triggers the generic error handler via light base action.
 *
 * @param modifier Modifier to apply to the root layout of the screen.
 * @param myESIMUiState The current state of the screen, represented by a [UiState] holding [MyEsimUiState].
 * @param lightBaseActions Callback for lightbase actions.
 * @param myESIMScreenActions Callback for screen-specific actions triggered by the user.
 */
@Composable
internal fun MyESIMScreen(
    modifier: Modifier = Modifier,
    myESIMUiState: UiState<MyEsimUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    myESIMScreenActions: (ScreenEvent) -> Unit,
) {
    // The callbacks are invoked directly in the composable body, so they fire again whenever this
    // function recomposes, even with the same state.
    when (myESIMUiState) {
        is LoadingState -> lightBaseActions(OnShowLoader)

        is SuccessState -> {
            // Hiding the loader comes before the content is emitted, so the success path undoes
            // the OnShowLoader sent while the state was LoadingState.
            lightBaseActions(OnHideLoader)
            // Only the content field of the success payload reaches the component, and the
            // caller's modifier is passed through to the component's root Column.
            QReSIMInfoComponent(
                modifier = modifier,
                response = myESIMUiState.data.content,
                lightBaseActions = lightBaseActions,
                myESIMScreenActions = myESIMScreenActions,
            )
        }
        else -> lightBaseActions(OnGenericError(myESIMUiState))
    }
}

/**
 * [QReSIMInfoComponent] is a Composable UI component that displays all SIM eSIM related information including:
 * - A QR code (Base64 decoded and rendered as an image).
 * - User PIN and PUK codes with options to copy them.
 * - A primary action button to share the QR code.
 * - An informational alert banner.
 *
 * @param modifier Optional [Modifier] for custom styling or layout behavior.
 * @param response The [SIMInfoResponse] containing eSIM data, including the QR code in Base64, PIN, and PUK.
 * @param lightBaseActions A function to handle events propagated from the UI up to lightbase.
 * @param myESIMScreenActions A function to handle eSIM-specific actions like copying or sharing.
 *
 * Behavior:
 * - Uses [LaunchedEffect] to send [OnEmpty] once.
 * - The QR code is decoded from Base64 using [BitmapDecoder.decodeImage]; if it can't be decoded,
 *   [OnGenericError] is sent instead of showing the QR card.
 * - Uses [ConstraintLayout] and [Card] for the layout structure.
 */
@Composable
private fun QReSIMInfoComponent(
    modifier: Modifier = Modifier,
    response: SIMInfoResponse,
    lightBaseActions: (ScreenAction) -> Unit,
    myESIMScreenActions: (ScreenEvent) -> Unit,
) {
    // Captured here because the click lambdas and CopyQrCodeAndNotify run outside composition and
    // cannot call stringResource, so they resolve labels through context.getString instead.
    val context = LocalContext.current
    // Keyed on Unit, the effect is launched once when the component enters composition and is not
    // relaunched when it recomposes with a different response.
    LaunchedEffect(Unit) { lightBaseActions(OnEmpty) }

    // The caller's modifier is chained after the fixed fill, white background, 16 dp horizontal
    // padding and scroll modifiers, so it adds to them rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Groups the title, subtitle and QR card so they stay together as the top block under the
        // outer SpaceBetween arrangement.
        Column {
            // The title and subtitle share the body style and change only colour, size and line
            // height: 18 sp on 26 sp here, and 16 sp on 24 sp below.
            Text(
                text = stringResource(id = StringResourceIds.esimTitle),
                modifier = Modifier.padding(top = 16.dp),
                style = AppTypography.typography.body.copy(
                    color = AppColors.Indigo,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Start,
                    lineHeight = 26.sp,
                ),
            )
            // The 6 dp top padding keeps the subtitle close under the title, while the QR card
            // below starts 24 dp further down.
            Text(
                text = stringResource(id = StringResourceIds.esimSubtitle),
                modifier = Modifier.padding(top = 6.dp),
                style = AppTypography.typography.body.copy(
                    color = AppColors.Walnut,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp,
                ),
            )

            // QR CODE
            val bitmap: Bitmap? = BitmapDecoder.decodeImage(response.eSIMQRInfo.b64)
            // A null bitmap stays null through the safe call, which routes control to the elvis
            // branch below; the decode is not wrapped in remember, so it runs each time this
            // Column recomposes.
            val qrBitmap: ImageBitmap? = bitmap?.asImageBitmap()
            // When qrBitmap is null, only the card is left out and OnGenericError is sent with no
            // arguments; the PIN, PUK, banner and share button are still composed.
            qrBitmap?.let { qrImage ->
                Card(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                ) {
                    // Centres the image horizontally inside the full-width card.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Only the width is fixed at 200 dp, and the height follows from the
                        // bitmap's aspect ratio, so a square QR is drawn 200 by 200 dp.
                        Image(
                            bitmap = qrImage,
                            contentDescription = String(),
                            modifier = Modifier.width(200.dp),
                            alignment = Alignment.Center,
                        )
                    }
                }
            } ?: lightBaseActions(OnGenericError())
        }

        // PIN AND PUK
        Card(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            // One inner 16 dp padding surrounds both the PIN and the PUK rows, which repeat the
            // same label, value and copy-icon pattern.
            Column(modifier = Modifier.padding(16.dp)) {
                // PIN
                Text(
                    text = stringResource(id = StringResourceIds.esimPinLabel),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTypography.typography.body.copy(
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppTypography.fontFamily,
                    ),
                )

                // ConstraintLayout lets the value sit at the left edge and the copy icon at the
                // right edge of the same full-width row without a spacer between them.
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The destructuring yields exactly the two references named here, one for the
                    // value text and one for the icon.
                    val (valuePin, copyPin) = createRefs()
                    Text(
                        text = response.pin,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .constrainAs(valuePin) {
                                // Only the start edge is constrained, so vertically the value sits
                                // at the top of the layout, pushed down by its 8 dp top padding.
                                start.linkTo(parent.start)
                            },
                        style = AppTypography.typography.body.copy(
                            color = AppColors.Walnut,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppTypography.fontFamily,
                        ),
                    )
                    // The icon has no top padding, so it lines up with the top of the row while
                    // the value text sits 8 dp lower.
                    Image(
                        painter = painterResource(id = DrawableIds.copyIcon),
                        contentDescription = String(),
                        modifier = Modifier
                            .constrainAs(copyPin) {
                                end.linkTo(parent.end)
                            }
                            .clickable {
                                // The tracked label is the PIN field label resolved from context,
                                // not the PIN itself, so the tracking event does not carry the
                                // code.
                                lightBaseActions(
                                    OnTrackUiInteraction(context.getString(StringResourceIds.esimPinLabel)),
                                )
                                // Carries the raw PIN; this composable does not touch the
                                // clipboard and leaves that to whatever handles OnCopyPIN.
                                myESIMScreenActions(
                                    ScreenEvent.OnCopyPIN(response.pin),
                                )
                            },
                    )
                }

                // PUK
                Text(
                    text = stringResource(id = StringResourceIds.esimPukLabel, response.puk),
                    modifier = Modifier.padding(top = 16.dp),
                    style = AppTypography.typography.body.copy(
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppTypography.fontFamily,
                    ),
                )

                // Uses the same layout as the PIN row, with its own references so that constraints
                // never link across rows.
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    val (valuePuk, copyPuk) = createRefs()
                    // The label above passes response.puk as a format argument to stringResource,
                    // and that value appears in the label only if the resource has a placeholder
                    // for it.
                    Text(
                        text = response.puk,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .constrainAs(valuePuk) {
                                start.linkTo(parent.start)
                            },
                        style = AppTypography.typography.body.copy(
                            color = AppColors.Walnut,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppTypography.fontFamily,
                        ),
                    )
                    Image(
                        painter = painterResource(id = DrawableIds.copyIcon),
                        contentDescription = String(),
                        modifier = Modifier
                            .constrainAs(copyPuk) {
                                end.linkTo(parent.end)
                            }
                            .clickable {
                                // Here getString is called without the format argument, so the
                                // tracked label is the resource text as stored, not the composed
                                // label shown on screen.
                                lightBaseActions(
                                    OnTrackUiInteraction(context.getString(StringResourceIds.esimPukLabel)),
                                )
                                // As with the PIN, copying is handed to the event handler through
                                // OnCopyPUK with the PUK string as received.
                                myESIMScreenActions(
                                    ScreenEvent.OnCopyPUK(response.puk),
                                )
                            },
                    )
                }
            }
        }

        // BANNER
        val bannerTitle = context.getString(StringResourceIds.esimBannerInfo)
        // Called in the composable body rather than in an effect, so an impression event is
        // emitted on every composition of this component, not just when the banner first appears.
        myESIMScreenActions(ScreenEvent.OnBannerImpression(bannerTitle))

        // The description resolves the same resource as bannerTitle, so the reported impression
        // and the displayed text match.
        AlertBanner(
            modifier = Modifier.padding(top = 24.dp),
            alertModel = AlertBannerModel(
                description = stringResource(id = StringResourceIds.esimBannerInfo),
                styleType = AlertStyle.INFORMATIVE,
            ),
        )

        Spacer(modifier = Modifier.weight(1f))

        // The 46 dp bottom padding keeps the button off the lower edge, and the action hands the
        // context captured above to CopyQrCodeAndNotify.
        PrimaryIconButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 46.dp),
            text = stringResource(id = StringResourceIds.esimQrButton),
            icon = DrawableIds.qrButtonIcon,
            action = {
                CopyQrCodeAndNotify(
                    lightBaseActions,
                    context,
                    myESIMScreenActions,
                    response,
                )
            },
        )
    }
}

/**
 * Copies nothing itself: it is a plain function called from the button's click lambda, and it only
 * sends a tracking interaction and a ShareButton event.
 */
private fun CopyQrCodeAndNotify(
    lightBaseActions: (ScreenAction) -> Unit,
    context: Context,
    myESIMScreenActions: (ScreenEvent) -> Unit,
    response: SIMInfoResponse,
) {
    // Tracking goes first, so the interaction is recorded before the share handler runs.
    lightBaseActions(
        OnTrackUiInteraction(context.getString(StringResourceIds.esimQrButton)),
    )
    // Passes the Base64 string rather than the decoded image, so sharing does not depend on
    // whether the decode succeeded, and the button is still offered when the QR card was left out.
    myESIMScreenActions(
        ScreenEvent.ShareButton(response.eSIMQRInfo.b64),
    )
}
