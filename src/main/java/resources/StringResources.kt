/*
 * Lets this package use the app's string resource ids under the name StringResources.
 */
package resources

typealias StringResources = app.res.StringResourceIds
