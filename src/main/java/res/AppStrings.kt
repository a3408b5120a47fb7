/*
 * Lets this package use the app's string resource ids under the name AppStrings.
 */
package res

typealias AppStrings = app.res.StringResourceIds
