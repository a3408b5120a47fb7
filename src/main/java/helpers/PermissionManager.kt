package helpers

/**
 * The permission requests and their results, as the auto debit screens call them.
 */
typealias PermissionManager = app.lifecycle.PermissionHelper
