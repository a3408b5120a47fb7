/*
 * Lets this package use the app's string resource ids under the name StringResources.
 */
package res

typealias StringResources = app.res.StringResourceIds
