/*
 * Lets code in this package refer to AccountService as CustomerApi.
 */
package customerapi

typealias CustomerApi = app.account.AccountService
