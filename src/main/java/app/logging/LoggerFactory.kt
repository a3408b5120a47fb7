/*
 * Supplies loggers; each createLogger call builds a new RemoteLogger, whose init configures
 * AppLogger again.
 */
package app.logging

import android.content.Context
import logger.Logger
import logger.LoggerProvider
import mapping.SessionManager

class LoggerFactory(val sessionManager: SessionManager, val context: Context) : LoggerProvider {
    override fun createLogger(): Logger {
        return RemoteLogger(sessionManager, context)
    }
}
