/*
 * Lets code in this package use app.offline.ScreenEvent under the name ScreenEvent.
 */
package events

typealias ScreenEvent = app.offline.ScreenEvent
