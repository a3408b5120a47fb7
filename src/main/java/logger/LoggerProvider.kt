/*
 * Factory contract: each implementation supplies a Logger through createLogger.
 */
package logger

interface LoggerProvider {
    fun createLogger(): Logger
}
