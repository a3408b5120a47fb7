package helpers

import android.content.Context
import android.content.Intent

/** Hands a text to the phone's share sheet. */
object MessageHelper {
    fun share(context: Context, title: String, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, title))
    }
}
