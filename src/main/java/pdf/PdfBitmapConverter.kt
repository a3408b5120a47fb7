/*
 * Renders every page of a PDF, read through the content resolver, into a list of bitmaps on the
 * Default dispatcher. Pages are opened one at a time and closed before the next is opened.
 * Rendering errors are logged rather than thrown, so the caller may receive fewer bitmaps than
 * pages.
 */
package pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfBitmapConverter(
    private val context: Context
) {

    suspend fun pdfToBitmaps(uri: Uri): List<Bitmap> = withContext(Dispatchers.Default) {
        val bitmaps = mutableListOf<Bitmap>()
        // A null descriptor yields an empty list; exceptions from opening it are outside the try
        // and reach the caller.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { fileDescriptor ->
            try {
                PdfRenderer(fileDescriptor).use { pdfRenderer ->
                    for (index in 0 until pdfRenderer.pageCount) {
                        pdfRenderer.openPage(index).use { page ->
                            // On API 26+ pages are rendered at four times their size in Adobe RGB
                            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // A 200 by 300 page becomes an 800 by 1200 bitmap.
                                Bitmap.createBitmap(
                                    4 * page.width,
                                    4 * page.height,
                                    android.graphics.Bitmap.Config.ARGB_8888,
                                    true,
                                    android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
                                )
                            } else {
                                Bitmap.createBitmap(
                                    page.width,
                                    page.height,
                                    android.graphics.Bitmap.Config.ARGB_8888
                                )
                            }
                            // Null clip and transform let the renderer scale the whole page to
                            // fill the bitmap.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            bitmaps.add(bitmap)
                        }
                    }
                }
            } catch (e: Exception) {
                // Pages rendered before the failure stay in the list.
                Logger.log(TAG, e.message.orEmpty(), throwable = e)
            }
        }

        return@withContext bitmaps
    }

    companion object {
        private const val TAG = "pdf_reader_tag"
    }
}
