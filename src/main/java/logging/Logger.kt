/*
 * This is the same type as app.logging.Logger, reachable through the logging package.
 */
package logging

typealias Logger = app.logging.Logger
