/*
 * Lets code in this package refer to LordeToService as ContactApi.
 */
package contactapi

typealias ContactApi = lordeto.LordeToService
