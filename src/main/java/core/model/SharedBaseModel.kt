/*
 * Declares a final model that adds nothing to ActivityTracker.
 */
package core.model

class SharedBaseModel : ActivityTracker()
