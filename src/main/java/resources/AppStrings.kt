/*
 * Lets this package use the app's string resource ids under the name AppStrings.
 */
package resources

typealias AppStrings = app.res.StringResourceIds
