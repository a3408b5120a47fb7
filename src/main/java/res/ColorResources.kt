/*
 * Lets this package use the app's colour resource ids under the name ColorResources.
 */
package res

typealias ColorResources = app.res.ColorResourceIds
