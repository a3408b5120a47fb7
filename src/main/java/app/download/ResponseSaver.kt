/*
 * Writes an HTTP response body to a file and reports where it went. saveResponse asks createOutput
 * for a stream and a Uri, copies the body into the stream, then hands the Uri to the
 * DownloadCallback. Debug runs and devices below Android 10 write a plain File; otherwise the file
 * is inserted into Downloads through MediaStore.
 */
package app.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toUri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody

class ResponseSaver {

    companion object {

        @Throws(FileNotFoundException::class)
        fun saveResponse(
            applicationContext: Context,
            body: ResponseBody,
            fileName : String,
            callback: DownloadCallback,
            debug : Boolean,
            transactionId: String
        ) : Boolean {

            val output = createOutput(applicationContext,fileName,debug)
            val outputStream = output.first
            val path = output.second

            // A null stream means the MediaStore insert or open failed, so nothing is written and
            // the callback is not called.
            if (outputStream == null) {
                return false
            }

            outputStream.use { out ->
                body.byteStream().use { input: InputStream ->
                    val buffer = ByteArray(4096)
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    var bytesRead = input.read(buffer)
                    while (bytesRead != -1) {
                        out.write(buffer, 0, bytesRead)
                        bytesRead = input.read(buffer)
                    }

                    out.flush()

                    // Runs inside both use blocks, so the callback fires before the streams are
                    // closed; a null Uri skips the callback but the method still returns true.
                    path?.let{
                        callback.onDownloadComplete(it,transactionId)
                    }
                }
            }

            return true

        }

        @Throws(FileNotFoundException::class)
        private fun createOutput(
            approvalContext: Context,
            fileName : String,
            debug : Boolean
        ) : Pair<OutputStream?, android.net.Uri?> {

            var uri: android.net.Uri? = null
            var outputStream: OutputStream? = null

            // Debug takes precedence over SDK level, so a debug run on Android 10 or later still
            // writes to the cache directory.
            if (debug || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                val guardian: String = if (!debug) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                } else {
                    approvalContext.cacheDir.toString()
                }

                // For example, fileName "report.pdf" in debug gives <cacheDir>/report.pdf;
                // FileOutputStream throws FileNotFoundException if the file cannot be opened.
                val file = File("$guardian${File.separator}$fileName")
                uri = file.toUri()
                outputStream = FileOutputStream(file)

            } else {

                // The MIME type is always application/pdf, whatever extension fileName has.
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }

                val approvalManager = approvalContext.contentResolver
                uri = approvalManager.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
                )

                uri?.let {
                    outputStream = approvalManager.openOutputStream(it)
                }
            }

            return Pair(
                outputStream ,
                uri
            )
        }
    }
}
