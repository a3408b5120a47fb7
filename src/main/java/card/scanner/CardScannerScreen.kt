/*
 * Shows the card scanner: a full-screen camera preview under a dimmed overlay with a clear
 * card-shaped hole, a bordered frame over that hole, and a fixed bottom sheet of hint text. An
 * effect binds a preview and an image analysis use case to the lifecycle. The analysis use case
 * hands each frame to CameraSetup.analyzeImageProxy. That call reads the PreviewView size and the
 * frame position and size, which the frame Card writes after layout. It writes borderColor, which
 * the frame border reads. A second effect keyed on the attempt counter waits 90 seconds and then
 * shows a timeout dialog. Two of the dialog's actions bump the counter, which hides the dialog and
 * restarts the wait.
 */
package card.scanner

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.res.ColorResourceIds
import app.res.R as DrawableResourceR
import app.res.StringResourceIds
import app.ui.dialog.ActionDialog
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardScannerScreen(
    enabled: Boolean,
    cardScannerActions: (CardScanEvent) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts with the default border color. Only the analyzer changes it, to the success color,
    // and nothing in this screen sets it back.
    val borderColor = remember { mutableStateOf(Color(context.getColor(ColorResourceIds.scannerBorderDefault))) }
    // A single PreviewView is kept for the screen's lifetime. The same instance is given to
    // AndroidView, supplies the surface provider for Preview, and gives the analyzer its width and
    // height for scaling.
    val previewView = remember { mutableStateOf(PreviewView(context)) }
    val overlaySize = remember { mutableStateOf(IntSize.Zero) }
    // Offset.Unspecified until the frame Card is first laid out; analysis runs with that value
    // until onGloballyPositioned replaces it.
    val overlayOffset = remember { mutableStateOf(Offset.Unspecified) }
    // True while the timeout dialog is shown; it is set only by the 90-second wait and cleared
    // only by two of the dialog actions.
    val isProcessing = remember { mutableStateOf(false) }
    val attemptCount = remember { mutableIntStateOf(0) }

    // Reading the counter here makes it the key of the timeout effect, so each increment cancels
    // the running wait and starts a fresh one.
    val scanAttempts = attemptCount.intValue

    // Re-runs whenever enabled changes. The body never reads its value, so either value rebinds
    // the same use cases.
    LaunchedEffect(enabled) {
        // get() waits synchronously on the provider future inside the effect before any use case
        // is built.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.value.surfaceProvider)
        }
        // The analyzer runs on the main executor, so analyzeImageProxy and its writes to the
        // shared states happen on the main thread.
        val imageAnalysis = ImageAnalysis.Builder().build().apply {
            setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
                CameraSetup.analyzeImageProxy(
                    previewView,
                    overlayOffset,
                    overlaySize,
                    context,
                    borderColor,
                    cardScannerActions,
                    imageProxy
                )
            }
        }
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // Clearing earlier bindings first means a re-run of this effect replaces the previous
        // preview and analysis instead of binding them a second time.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
    }

    // Shows the timeout dialog when no card was read in time; restarts on every new attempt.
    LaunchedEffect(scanAttempts) {
        // 90 seconds without a new attempt shows the dialog. A successful scan does not cancel
        // this wait; only a change of attemptCount does.
        delay(90_000)
        isProcessing.value = true
    }

    if (isProcessing.value) {
        // Sent once each time the dialog enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            cardScannerActions(CardScanEvent.OnTrackScanDialog(StringResourceIds.scanTimeoutTitle))
        }

        // The same four strings also appear as static text in the bottom sheet below.
        val title = stringResource(StringResourceIds.scanTimeoutTitle)
        val message = stringResource(StringResourceIds.scanTimeoutMessage)
        val primaryButtonText = stringResource(StringResourceIds.scanTimeoutPrimaryAction)
        val secondaryButtonText = stringResource(StringResourceIds.scanTimeoutSecondaryAction)

        // Used as the dismiss handler for back press and outside taps. It reports the close action
        // rather than either button. Like onScanAgain, it bumps the counter from n to n + 1 and
        // hides the dialog, so the next dialog can appear 90 seconds later.
        val onManualEntry = {
            cardScannerActions(
                CardScanEvent.OnTrackScanDialogAction(
                    StringResourceIds.scanTimeoutTitle,
                    StringResourceIds.scanTimeoutCloseAction
                )
            )
            attemptCount.intValue++
            isProcessing.value = false
        }

        // Reports the primary action, then restarts the wait the same way as a dismissal.
        val onScanAgain = {
            cardScannerActions(
                CardScanEvent.OnTrackScanDialogAction(
                    StringResourceIds.scanTimeoutTitle,
                    StringResourceIds.scanTimeoutPrimaryAction
                )
            )
            attemptCount.intValue++
            isProcessing.value = false
        }

        // Reports the secondary action and then asks the caller for the scan type information. It
        // leaves isProcessing and the counter unchanged, so the dialog stays composed until the
        // caller changes what is shown.
        val onCancel = {
            cardScannerActions(
                CardScanEvent.OnTrackScanDialogAction(
                    StringResourceIds.scanTimeoutTitle,
                    StringResourceIds.scanTimeoutSecondaryAction
                )
            )
            cardScannerActions(CardScanEvent.OnCardScanTypeInformation)
        }

        // Back press and outside taps are both enabled, and both route to onManualEntry.
        ActionDialog(
            title = title,
            message = message,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            onDismissRequest = onManualEntry,
            onPrimaryClick = onScanAgain,
            onSecondaryClick = onCancel,
        )
    }

    // The sheet starts expanded. With swiping disabled and an empty drag handle it stays there, so
    // its height is constant under the preview.
    val sheetState = rememberStandardBottomSheetState(SheetValue.Expanded)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    BottomSheetScaffold(
        sheetContent = {
            Column {
                Row {
                    Card {
                        Row {
                            Column {
                                Icon(
                                    modifier = Modifier
                                        .size(60.dp)
                                        .padding(top = 16.dp),
                                    painter = painterResource(DrawableResourceR.drawable.ic_swipe_card),
                                    contentDescription = null,
                                    tint = Color.White
                                )
                            }
                            Column(
                                modifier = Modifier.padding(16.dp),
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = stringResource(StringResourceIds.cardScanHint),
                                    color = Color.Black,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                    }
                }

                // These four rows show the timeout strings as plain text; they are not clickable
                // and trigger no events.
                Row(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(StringResourceIds.scanTimeoutTitle),
                        color = Color.Black,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                Row(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(StringResourceIds.scanTimeoutMessage),
                        color = Color.Black,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Row(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(StringResourceIds.scanTimeoutPrimaryAction),
                        color = Color.Black,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Row(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(StringResourceIds.scanTimeoutSecondaryAction),
                        color = Color.Black,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(8.dp),
        sheetDragHandle = {},
        sheetSwipeEnabled = false,
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = innerPadding.calculateBottomPadding() + 150.dp),
            ) {
                // The factory returns the remembered PreviewView, which is the same view whose
                // surface provider Preview renders into.
                AndroidView(
                    factory = { previewView.value },
                    modifier = Modifier.fillMaxSize()
                )

                // Paints the overlay color over the whole canvas, then clears a rounded rectangle
                // 32 dp narrower than the canvas and 200 dp high, centered. For example, on a 400
                // dp wide canvas the hole is 368 dp wide with 16 dp on each side. That matches the
                // frame Card's horizontal padding and height.
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                    onDraw = {
                        drawRect(
                            color = Color(context.getColor(ColorResourceIds.scannerOverlay)),
                            size = size
                        )

                        val overlayWidth = size.width - 32.dp.toPx()
                        val overlayHeight = 200.dp.toPx()
                        val xPosition = (size.width - overlayWidth) / 2
                        val yPosition = (size.height - overlayHeight) / 2

                        // Cuts the card frame out of the dimmed overlay.
                        drawRoundRect(
                            color = Color.Transparent,
                            topLeft = Offset(xPosition, yPosition),
                            size = Size(overlayWidth, overlayHeight),
                            cornerRadius = CornerRadius(
                                12.dp.toPx(),
                                12.dp.toPx()
                            ),
                            style = Fill,
                            blendMode = BlendMode.Clear
                        )
                    }
                )

                // Centered with 16 dp horizontal padding and 200 dp height, so it sits over the
                // cleared hole. Its transparent container lets the preview show through while the
                // border reads borderColor and recomposes when the analyzer sets the success
                // color.
                Card(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 16.dp)
                        .height(200.dp)
                        .onGloballyPositioned { coordinates ->
                            overlayOffset.value = coordinates.positionInWindow()
                            // Placed after the padding modifier, so the reported position and size
                            // exclude the 16 dp margins. Both are in pixels, with the position
                            // taken in window coordinates. analyzeImageProxy scales these values
                            // by the bitmap-to-preview ratio to crop each frame.
                            overlaySize.value = coordinates.size
                        }
                        .fillMaxWidth()
                        .border(3.dp, borderColor.value, RoundedCornerShape(4.dp)),
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                    content = {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                            }
                        }
                    },
                )
            }
        }
    )
}
