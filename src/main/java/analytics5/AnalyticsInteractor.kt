/*
 * Declares an empty abstract class that subclasses extend; it has no members.
 */
package analytics5

abstract class AnalyticsInteractor
