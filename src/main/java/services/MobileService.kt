/*
 * Lets this package refer to app.model.MobileService by its short name.
 */
package services

typealias MobileService = app.model.MobileService
