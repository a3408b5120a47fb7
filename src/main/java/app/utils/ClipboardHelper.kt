package app.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Helper para gestionar el portapapeles de manera centralizada.
 */
object ClipboardHelper {

    /**
     * Copia un texto al portapapeles del sistema bajo una etiqueta y notifica el resultado.
     *
     * @param context Contexto de la aplicación para acceder al servicio del sistema.
     * @param label Etiqueta descriptiva del contenido (p. ej. "CBU", "Invoice ID").
     * @param text Texto a copiar.
     * @param onCopyError Acción a ejecutar si falla el copiado (por defecto no hace nada). Usar para pintar un Alert o Toast de error.
     * @param onCopySuccess Acción a ejecutar si el copiado es exitoso (por defecto no hace nada).
     */
    fun copyToClipboard(
        context: Context,
        label: String,
        text: CharSequence,
        onCopyError: () -> Unit = { },
        onCopySuccess: () -> Unit = { }
    ) {
        // If the service is missing or not a ClipboardManager, only onCopyError runs and nothing
        // is copied.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return onCopyError()
        // Any exception thrown here propagates to the caller, and neither callback runs.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        // This runs only after setPrimaryClip returns normally.
        onCopySuccess()
    }
}
