/*
 * Gives the billing service implementation the name CopperApi.
 */
package api

typealias CopperApi = app.billing3.BillingServiceImpl
