/*
 * Renders a PDF as a vertical, zoomable stack of page bitmaps and decides, from a loading, error
 * or success response, what the host screen should do. PdfViewerScreenStart branches on the
 * response. Errors and loading go to the host through whiteBaseScreenActions. A success with
 * showView set draws the pages through PdfViewerScreen and PdfPage. A success without it emits a
 * DownloadPdf event carrying the body taken out by getContentBody. PdfViewerScreen keeps zoom
 * scale and pan offset in remembered state that the gesture handler writes and the graphics layer
 * reads.
 */
package app.pdf

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import app.offline.ScreenAction
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage
import okhttp3.ResponseBody

@Composable
fun PdfPage(
    modifier: Modifier = Modifier,
    bitmap: Bitmap
) {
    AsyncImage(
        model = bitmap,
        contentDescription = null,
        modifier = modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
        filterQuality = FilterQuality.High
    )
}

@Composable
fun PdfViewerScreen(
    modifier: Modifier = Modifier,
    renderedPages: List<Bitmap>,
) {
    // Scale and offset survive recomposition; the transform callback updates them and the
    // graphicsLayer block reads them when drawing.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints {
        // Zoom is clamped to 1x..5x, so two pinches of 3x give 9x, which is stored as 5x; the
        // rotation argument is ignored.
        val state = rememberTransformableState { zoomChange, panChange, _ ->
            scale.floatValue = (scale.floatValue * zoomChange).coerceIn(1f, 5f)

            // Calculate the maximum allowed offset based on scale
            val maxX = (constraints.maxWidth * (scale.floatValue - 1)) / 2
            // Pan is limited to half the extra size the zoom adds: at scale 2 on a 1000-pixel-wide
            // box, maxX is 1000 * 1 / 2 = 500, so x stays within -500..500; at scale 1 both limits
            // are zero and panning is locked.
            val maxY = (constraints.maxHeight * (scale.floatValue - 1)) / 2

            // Apply constrained panning
            val pannedOffset = offset.value + panChange * scale.floatValue
            offset.value = Offset(
                x = pannedOffset.x.coerceIn(-maxX, maxX),
                y = pannedOffset.y.coerceIn(-maxY, maxY)
            )
        }

        // The scale and translation apply to the whole column of pages at once, not to each page
        // separately.
        Column(
            modifier = Modifier.then(modifier)
                .fillMaxWidth()
                .graphicsLayer {
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                    translationX = offset.value.x
                    translationY = offset.value.y
                }
                .transformable(state = state)
                .verticalScroll(rememberScrollState())
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            renderedPages.forEach { bitmap ->
                PdfPage(
                    bitmap = bitmap
                )
            }
        }
    }
}

@Composable
fun PdfViewerScreenStart(
    pdfViewerUiState: BasicResponse<PdfViewerUiState>,
    whiteBaseScreenActions: (ScreenAction) -> Unit,
    pdfViewerActions: (PdfViewerEvent) -> Unit
) {
    when (pdfViewerUiState) {
        is BasicErrorResponse -> {
            whiteBaseScreenActions(ScreenAction.OnHideLoader)
            whiteBaseScreenActions(ScreenAction.OnGenericError())
        }
        is BasicLoading -> {
            // A loading response with isLoading false does nothing, so it neither shows nor hides
            // the loader.
            if (pdfViewerUiState.isLoading) {
                whiteBaseScreenActions(ScreenAction.OnShowLoader)
            }
        }
        is BasicSuccessResponse<PdfViewerUiState> -> {
            whiteBaseScreenActions(ScreenAction.OnHideLoader)
            if (pdfViewerUiState.body.content.showView) {
                // A success whose page list is null or empty is reported as a generic error
                // instead of drawing an empty viewer.
                if (pdfViewerUiState.body.content.renderedPages.isNullOrEmpty()) {
                    whiteBaseScreenActions(ScreenAction.OnGenericError())
                } else {
                    PdfViewerScreen(renderedPages = pdfViewerUiState.body.content.renderedPages)
                }
            } else {
                // Keyed on the response, so DownloadPdf is sent once for each distinct response
                // rather than on every recomposition.
                LaunchedEffect(pdfViewerUiState) {
                    pdfViewerActions(
                        PdfViewerEvent.DownloadPdf(
                            pdfViewerUiState.transactionId,
                            pdfViewerUiState.body.content.downloadPdf?.getContentBody()
                        )
                    )
                }
            }
        }
    }
}

/**
 * Yields the data only for a SuccessState; any other state gives null, which is then passed on to
 * DownloadPdf.
 */
fun UiState<ResponseBody>.getContentBody(): ResponseBody? {
    return when (this) {
        is SuccessState -> {
            this.data
        }
        else -> null
    }
}
