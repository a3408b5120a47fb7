/*
 * Makes LineService another name for app.model.MobileService.
 */
package app.core.common.base.model.line

typealias LineService = app.model.MobileService
