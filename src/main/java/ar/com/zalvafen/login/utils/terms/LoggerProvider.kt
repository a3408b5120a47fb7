package ar.com.zalvafen.login.utils.terms

import android.content.Context

/**
 * ¿Qué hace?: Contiene el contexto recibido.
 */
class LoggerProvider(val context: Context)
