package x7

import analytics2.AnalyticsTracker

/**
 * Screen, error and clicks of the extras purchase error screen, under the screen name it is given.
 */
class ErrorTextHolder(screenName: String) : AnalyticsTracker(screenName)
