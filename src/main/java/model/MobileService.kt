/*
 * Lets code in package model call app.model.MobileService just MobileService.
 */
package model

typealias MobileService = app.model.MobileService
