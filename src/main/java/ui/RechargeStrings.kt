package ui

/**
 * Gives app.res.StringResourceIds a second name; both refer to one type.
 */
typealias RechargeStrings = app.res.StringResourceIds
