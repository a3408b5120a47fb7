/*
 * Reads a card number and expiry date from one camera frame by running text recognition only
 * inside the on-screen card frame. The frame becomes a bitmap and is turned upright. It is then
 * cropped to the overlay rectangle, scaled from preview pixels to bitmap pixels, and passed to ML
 * Kit's Latin text recognizer. A read counts only when both fields are found, the expiry is in the
 * future and the number passes validation. It then sets the screen-owned border color to the
 * success color and, one second later, sends OnCardScanResult. Every path ends by closing the
 * ImageProxy; on the recognition path this happens only once the task completes.
 */
package card.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.ColorResourceIds
import app.util.ImageConverter
import app.card2.CardUtils

object CameraSetup {

    fun analyzeImageProxy(
        previewView: MutableState<PreviewView>,
        overlayOffset: MutableState<Offset>,
        overlaySize: MutableState<IntSize>,
        context: Context,
        borderColor: MutableState<Color>,
        onScanEvent: (CardScanEvent) -> Unit,
        imageProxy: ImageProxy
    ) {
        val mediaImage = imageProxy.image
        // image can be null; the trailing else then only closes the proxy, because CameraX
        // delivers no further frames to the analyzer until the current one is closed.
        if (mediaImage != null) {
            try {
                val bitmap = ImageConverter.toBitmap(mediaImage)
                // Rotating first keeps the crop in the same upright orientation as the on-screen
                // preview that the overlay coordinates refer to.
                val rotatedBitmap = ImageConverter.rotate(bitmap, imageProxy.imageInfo.rotationDegrees)

                // Scale factors from preview pixels to bitmap pixels. For example, a
                // 720-pixel-wide upright bitmap under a 1440-pixel-wide preview gives 0.5, so an
                // overlay left edge at x = 64 maps to 32.
                val ratioX = rotatedBitmap.width / previewView.value.width.toFloat()
                val ratioY = rotatedBitmap.height / previewView.value.height.toFloat()

                // Maps the on-screen card frame to bitmap coordinates.
                val rect = Rect(
                    (overlayOffset.value.x * ratioX).toInt(),
                    (overlayOffset.value.y * ratioY).toInt(),
                    ((overlayOffset.value.x + overlaySize.value.width) * ratioX).toInt(),
                    ((overlayOffset.value.y + overlaySize.value.height) * ratioY).toInt()
                )

                // Clamps the scaled rectangle to the bitmap bounds. createBitmap still throws on
                // an empty region, for example while the overlay size is still zero, and the catch
                // below then closes the frame.
                val croppedRect = Rect(
                    rect.left.coerceAtLeast(0),
                    rect.top.coerceAtLeast(0),
                    rect.right.coerceAtMost(rotatedBitmap.width),
                    rect.bottom.coerceAtMost(rotatedBitmap.height)
                )

                val croppedBitmap = Bitmap.createBitmap(
                    rotatedBitmap,
                    croppedRect.left,
                    croppedRect.top,
                    croppedRect.width(),
                    croppedRect.height()
                )

                // Rotation is 0 because the bitmap was already turned upright above.
                val inputImage = InputImage.fromBitmap(croppedBitmap, 0)

                // The complete listener runs after either success or failure, so the proxy is
                // released only after recognition ends.
                TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                    .process(inputImage)
                    .addOnSuccessListener { text ->
                        var cardNumber = CardUtils.findCardNumber(text.text) ?: ""
                        var expiryDate = CardUtils.findExpiry(text.text) ?: ""

                        if (cardNumber.isNotEmpty() && expiryDate.isNotEmpty()) {
                            // Both the expiry check and the number check must pass; otherwise the
                            // frame is silently dropped and the border keeps its current color.
                            if (CardUtils.isExpiryInFuture(expiryDate) && CardUtils.isValid(cardNumber)) {
                                borderColor.value = Color(context.getColor(ColorResourceIds.scannerBorderSuccess))

                                // The result is sent from a new main-thread coroutine after one
                                // second, so the success border is on screen before the caller
                                // reacts.
                                CoroutineScope(Dispatchers.Main)
                                    .launch {
                                        delay(1_000)
                                        onScanEvent(
                                            CardScanEvent.OnCardScanResult(
                                                cardNumber,
                                                expiryDate
                                            )
                                        )
                                    }
                            }
                        }
                    }
                    .addOnCompleteListener { imageProxy.close() }

            } catch (e: Exception) {
                // Any exception from conversion, rotation, cropping or starting recognition still
                // releases the frame so analysis keeps running.
                imageProxy.close()
            }
        } else imageProxy.close()
    }
}
